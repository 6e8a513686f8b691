package blob.fxselect;

import blob.buttons.Button;
import blob.context.Context;
import blob.equalizer2.Effect;
import blob.equalizer2.EffectRack;

/** The button of an effect of a rack: shows the type of effect its slot holds; a click reports the effect's index. */
public final class FxSelector extends Button {
    /** The index of the effect in its rack. */
    public int index;

    public FxSelector(Context context) {
        super(context, "");
    }

    /** Shows the name of the slot that effect has in rack. */
    public void setEffect(Effect effect, EffectRack<?> rack) {
        setSubtitle(rack.slots.get(effect.getIndex()).getName());
    }

    /** The size the button asks for. */
    public void setSize(float width, float height) {
        setMinWidth(width);
        bounds.y = height;
    }

    @Override
    public void onClick(int id) {
        super.onClick(index);
    }
}
