package blob.control;

import blob.buttons.Button;
import blob.context.Context;
import blob.property.Property;

/** A button that links to a page: its click gives its id to the listener, which opens the page of its target. */
public final class LinkButton extends Button {
    /** The id of the page the button links to. */
    private Property<Integer> target;

    public LinkButton(Context context, int id) {
        super(context, ">");
        buttonId = id;
    }

    public void setTarget(Property<Integer> target) {
        this.target = target;
        setVisible(target != null);
    }

    public Property<Integer> getTarget() {
        return target;
    }
}
