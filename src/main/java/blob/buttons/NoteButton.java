package blob.buttons;

import blob.context.Context;

/** A button that reports its id when clicked. */
public class NoteButton extends Button {
    public NoteButton(Context context, String text, int id) {
        super(context, text);
        buttonId = id;
    }

    public NoteButton(Context context, String text, String style) {
        super(context, text, style);
    }

    /** A state shared by the controls linked with this one (blob.fader2.MuteAware) shows as its lit look. */
    public void setMuted(boolean muted) {
        setLit(muted);
    }
}
