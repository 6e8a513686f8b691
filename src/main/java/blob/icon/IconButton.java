package blob.icon;

import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.ui.ClickListener;
import blob.ui.Widget;

/** A button beside the icon it shows; a click gives the button's mode to the listener. */
public final class IconButton extends Container {
    public int mode;
    public ClickListener listener;
    private final Button button;
    private final Widget icon;

    public IconButton(Context context, Widget icon, String text) {
        super(context);
        this.icon = icon;
        button = new Button(context, text);
        button.listener = id -> {
            if (listener != null)
                listener.onClick(mode);
        };
        addChild(icon);
        addChild(button);
    }

    @Override
    protected void layout() {
        icon.setBounds(posX, posY, width / 2, height);
        button.setBounds(posX + width / 2, posY, width / 2, height);
    }
}
