package blob.util;

/** Function types of the callers that take one. */
public final class Functions {
    private Functions() {
    }

    /** A function of two arguments giving an R. */
    public interface Func2<R, A, B> {
        R get(A a, B b);
    }
}
