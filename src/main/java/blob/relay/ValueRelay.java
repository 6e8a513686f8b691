package blob.relay;

/** Passes a control's positions on to its listener; reset forgets the position it started from. */
public final class ValueRelay {
    private final ValueListener listener;
    private double start = Double.NaN;

    public ValueRelay(ValueListener listener) {
        this.listener = listener;
    }

    public void reset() {
        start = Double.NaN;
    }
}
