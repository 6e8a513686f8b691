package blob.util;

/** Supplies values; its nested types take arguments. */
public interface Provider<T> {
    T get();

    interface Filter<R, T> {
        R get(T value);
    }

    /** Makes a value from two arguments. */
    interface BiFactory<R, A, B> {
        R get(A first, B second);
    }
}
