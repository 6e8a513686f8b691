package blob.eb;

import blob.property.Property;

/** The values of a control's layers: three levels and, for a control with four, a selection. */
public final class Layers {
    private final Property<Float> first = new Property<>(0f), second = new Property<>(0f), third = new Property<>(0f);
    private final Property<Integer> fourth = new Property<>(0);

    public Property<Float> first() {
        return first;
    }

    public Property<Float> second() {
        return second;
    }

    public Property<Float> third() {
        return third;
    }

    public Property<Integer> fourth() {
        return fourth;
    }
}
