package blob.binding;

import blob.app.AppContext;

/**
 * A layout element that shows a value: what it is bound to, its caption and text, and its own
 * formats (see {@link blob.format.OptionFormatter}); its owner is the layout on a console.
 */
public class ActionDef extends blob.aee.ActionDef {
    private final Owner owner;
    /** The value the element is bound to; null for none. */
    public BoundValue model;
    public String caption = "";
    public String text = "";
    /** The pattern the values are written in, and the name shown; null for the value's own. */
    public String primaryFormat, secondaryFormat;

    public ActionDef(Owner owner) {
        this.owner = owner;
    }

    /** The text shown with the value: the element's own, else its caption. */
    public String getDisplayText() {
        return text == null || text.isEmpty() ? caption : text;
    }

    public Owner getOwner() {
        return owner;
    }

    /** What holds elements: the layout, on the console it works on. */
    public interface Owner {
        AppContext<?> getContext();
    }
}
