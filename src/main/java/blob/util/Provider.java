package blob.util;

/** Supplies values; its nested types take arguments. */
public interface Provider<T> {
    T get();

    interface Filter<R, T> {
        R get(T value);
    }
}
