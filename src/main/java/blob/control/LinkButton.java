package blob.control;

import blob.buttons.Button;
import blob.context.Context;
import blob.popup.PagePopup;
import blob.property.Property;
import blob.property.ValueListener;

/**
 * A channel's colour button: it shows its target, the number of one of the console's colours, by that
 * colour's name and fill, and its click gives its id to the listener (which opens the PagePopup that
 * changes it). It is hidden while it has no target.
 */
public final class LinkButton extends Button {
    private Property<Integer> target;
    private final ValueListener<Integer> follow = (colour, source) -> PagePopup.fill(this, colour);

    public LinkButton(Context context, int id) {
        super(context, ">");
        buttonId = id;
    }

    public void setTarget(Property<Integer> target) {
        if (this.target != null)
            this.target.removeListener(follow);
        this.target = target;
        setVisible(target != null);
        if (target == null)
            return;
        PagePopup.fill(this, target.get());
        target.addListener(follow);
    }

    public Property<Integer> getTarget() {
        return target;
    }

    @Override
    public void dispose() {
        setTarget(null);
        super.dispose();
    }
}
