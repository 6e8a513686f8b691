package blob.signal;

import blob.property.Property;

/**
 * A window of bits of a number value: it reads the bits from shift on, and setting it writes them
 * back into the value, leaving the value's other bits as they are.
 */
public final class WindowedSignal extends Property<Integer> {
    private final Property<Integer> source;
    private final int shift;
    private final int mask;

    public WindowedSignal(Property<Integer> source, int shift, int bits) {
        super(0);
        this.source = source;
        this.shift = shift;
        this.mask = bits >= 32 ? -1 : (1 << bits) - 1;
        show(source.get(), null);
        source.addListener(this::show);
    }

    private void show(Integer value, Object from) {
        super.set(value >>> shift & mask, from);
    }

    @Override
    public void set(Integer value, Object from) {
        source.set(source.get() & ~(mask << shift) | (value & mask) << shift, from);
    }
}
