package blob.ui;

/** How one of a transport's actions (idle, record, stop, play, pause...) is shown: whether it is the current one, the action, whether it can be used, and its label. */
public final class ActionState {
    public final boolean active;
    public final int action;
    public final boolean enabled;
    public final String label;

    public ActionState() {
        this(false, 0, false, "");
    }

    public ActionState(boolean active, int action, boolean enabled, String label) {
        this.active = active;
        this.action = action;
        this.enabled = enabled;
        this.label = label;
    }
}
