package blob.control;

import blob.container.Container;
import blob.context.Context;
import blob.knob.ArcKnob;
import blob.metrics.Dimens;
import blob.property.Property;

/** A knob over a value (0 to 1) with its name; hidden while it has no value. */
public class ValueControl extends Container {
    private final ArcKnob knob;
    private final String name;

    public ValueControl(Context context, String name) {
        super(context);
        this.name = name;
        knob = new ArcKnob(context);
        addChild(knob);
        bounds.set(Dimens.knobWidth, Dimens.knobHeight);
    }

    @SuppressWarnings("unchecked")
    public void bind(Property<?> value) {
        setVisible(value != null);
        if (value != null)
            knob.bindValueWithLabel((Property<Float>) value, name);
    }

    @Override
    protected void layout() {
        knob.setBounds(posX, posY, width, height);
    }
}
