package blob.math;

/** Two values of one kind, a lower and an upper one. */
public final class Range<T> {
    public final T min;
    public final T max;

    public Range(T min, T max) {
        this.min = min;
        this.max = max;
    }
}
