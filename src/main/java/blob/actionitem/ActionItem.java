package blob.actionitem;

import blob.aee.ActionDef;
import blob.buttons.Button;
import blob.context.Context;
import blob.controls.ActionEntry;

/** The action a layout element works, as a button named after its first control; "No action" without one. */
public final class ActionItem extends Button {
    private final ActionDef action;

    public ActionItem(Context context, ActionDef action) {
        super(context, "");
        this.action = action;
        setText(isAvailable() ? ((ActionEntry) action.getEntries().get(0)).controls.get(0).getTitle() : "No action");
    }

    /** Whether the element works a control. */
    public boolean isAvailable() {
        return !action.getEntries().isEmpty() && !((ActionEntry) action.getEntries().get(0)).controls.isEmpty();
    }
}
