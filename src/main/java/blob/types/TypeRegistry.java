package blob.types;

import java.util.function.IntFunction;

/** Looks up a type by its id; null where the console has none of that id. */
public final class TypeRegistry<T> {
    private final IntFunction<T> lookup;

    public TypeRegistry(IntFunction<T> lookup) {
        this.lookup = lookup;
    }

    public T get(int id) {
        return lookup.apply(id);
    }
}
