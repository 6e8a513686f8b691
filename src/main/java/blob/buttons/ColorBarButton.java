package blob.buttons;

import blob.context.Context;

/** A button in the "button color-bar" style: the button that picks a channel's side colour. */
public class ColorBarButton extends Button {
    public ColorBarButton(Context context, String text) {
        super(context, text, "button color-bar");
    }
}
