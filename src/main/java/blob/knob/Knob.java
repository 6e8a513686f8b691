package blob.knob;

import blob.container.Container;
import blob.context.Context;
import blob.param.OptionParam;
import blob.param.Param;
import blob.property.Property;

/** A knob over a whole-number value: it shows and sets it in steps over the value's range (0 to 127 where it has none). */
public class Knob extends Container {
    private final ArcKnob knob;

    public Knob(Context context) {
        super(context);
        knob = new ArcKnob(context);
        addChild(knob);
    }

    public void bindValue(Property<Integer> value) {
        OptionParam range = value.getParam() != null ? value.getParam() : new OptionParam(0, 127, 127);
        Integer current = value.get();
        Param<Float> mirror = new Param<>(current == null ? 0f : current, range);
        mirror.addListener((v, source) -> {
            if (source != this && v != null && !Integer.valueOf(Math.round(v)).equals(value.get()))
                value.set(Math.round(v), this);
        });
        value.addListener((v, source) -> {
            if (source != this && v != null)
                mirror.set(v.floatValue(), this);
        });
        knob.bindValue(mirror);
    }

    @Override
    protected void layout() {
        knob.setBounds(posX, posY, width, height);
    }
}
