package blob.color;

import blob.property.Property;

/**
 * A colour property seen as hue, saturation and value: setting this sets the colour, and a change of
 * the colour from elsewhere (its R/G/B sliders) is read back into hue, saturation and value.
 */
public final class ColorModel extends Property<HsvColor> {
    private final Property<Color> color;

    public ColorModel(Property<Color> color) {
        super(new HsvColor().fromRgb(color.get()));
        this.color = color;
        color.addListener((value, source) -> {
            if (source != this) super.set(get().fromRgb(value), source);
        });
    }

    @Override
    public void set(HsvColor value, Object source) {
        Color c = color.get();
        value.toRgb(c);
        super.set(value, source);
        color.set(c, this);
    }
}
