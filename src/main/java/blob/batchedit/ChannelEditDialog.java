package blob.batchedit;

import blob.app.AppContext;
import blob.context.Context;
import blob.dialogs.TextInputDialog;
import blob.dw.Effect;

/** A channel's edit dialog: its name, edited and set on the channel's name value (which the console's driver sends). */
public final class ChannelEditDialog {
    private final TextInputDialog input;
    private final Effect channel;

    public ChannelEditDialog(Context context, Effect channel, AppContext<?> app) {
        this.channel = channel;
        input = new TextInputDialog(context, context.host);
        input.title = "Channel " + (channel.index + 1);
        input.text = channel.name.get();
    }

    public void show() {
        input.setOnSubmit(text -> {
            channel.name.set(text, this);
            return true;
        });
    }
}
