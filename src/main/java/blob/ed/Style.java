package blob.ed;

import blob.property.Property;

/** How a meter is shown, as the console reports it: its peak and level, whether it holds, and its mode. */
public final class Style {
    public final Property<Float> peak = new Property<>(0f);
    public final Property<Integer> mode = new Property<>(0);
    private final Property<Float> level = new Property<>(0f);
    private final Property<Boolean> hold = new Property<>(false);

    public Property<Float> level() {
        return level;
    }

    public Property<Boolean> hold() {
        return hold;
    }
}
