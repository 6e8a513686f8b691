package blob.param;

/** The key of a channel's value or part, with its type. */
public final class ParamKey<T> {
    public final String name;
    public final Class<T> type;

    private ParamKey(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <T> ParamKey<T> typed(String name, Class<T> type) {
        return new ParamKey<>(name, type);
    }

    public static ParamKey<Integer> integer(String name) {
        return new ParamKey<>(name, Integer.class);
    }

    public static ParamKey<Boolean> bool(String name) {
        return new ParamKey<>(name, Boolean.class);
    }

    @Override
    public String toString() {
        return name;
    }
}
