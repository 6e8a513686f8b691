package blob.rack;

/** The keys that the tables and values of an effect rack and its slots are found by. */
public final class Keys {
    public static final String SLOTS = "slots";
    public static final String EFFECTS = "effects";
    /** A slot's on/off value: whether its primary value is linked with the other slots'. */
    public static final String LINKED = "link";
    /** The list of a slot's parts, such as the bands of a de-esser. */
    public static final String CHILDREN = "ch";

    private Keys() {
    }
}
