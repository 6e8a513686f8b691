package blob.aqx;

import blob.cssvalue.ColorValue;
import blob.util.Pair;

/**
 * A border written "WIDTH COLOUR" ("1px #3c3c42"): its parts are the width and the colour; the colour
 * is linked to the rule's own "border-color".
 */
public final class ReferenceParameter implements Parameter {
    private FloatParameter width;
    private ColorValue color;

    public ReferenceParameter(FloatParameter width, ColorValue color) {
        this.width = width;
        this.color = color;
    }

    @Override
    public Pair[] getPairs() {
        return new Pair[]{new Pair<>("width", width), new Pair<>("color", color)};
    }

    @Override
    public void apply(int index, Parameter value) {
        if (index == 0) width = (FloatParameter) value;
        else color = (ColorValue) value;
    }

    /** Whether the colour is a part (and so the rule's border-color follows it). */
    public boolean isLinked() {
        return color != null;
    }

    public ColorValue getColor() {
        return color;
    }

    @Override
    public Object getValue() {
        return width.getValue();
    }

    @Override
    public Parameter copy() {
        return new ReferenceParameter((FloatParameter) width.copy(), (ColorValue) color.copy());
    }

    @Override
    public String toString() {
        return width + " " + color;
    }
}
