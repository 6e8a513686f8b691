package blob.ui;

/** A control that can ask before it applies a change. */
public interface ConfirmSetting {
    void setConfirm(boolean confirm);
}
