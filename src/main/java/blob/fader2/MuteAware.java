package blob.fader2;

/** A control whose on state follows a state shared by the controls linked with it. */
public interface MuteAware {
    void setMuted(boolean muted);

    /** Whether the shared state is shown inverted. */
    static boolean isInverted() {
        return FaderLogic.inverted;
    }

    /** Tells the linked controls other than source that the shared state changed. */
    static void notifyChanged(boolean changed, boolean inverted, boolean all, MuteAware source, int count) {
        FaderLogic.notifyChanged(changed, inverted, all, source, count);
    }
}
