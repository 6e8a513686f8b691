package blob.dialogs;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.container.Container;
import blob.context.Context;
import blob.dialog.Dialog;
import blob.geom.PointF;
import blob.input.InputHandler;
import blob.layout.RowLayout;
import blob.lists.ListView;
import blob.metrics.Dimens;
import blob.property.Property;
import blob.toggle.ToggleButton;
import blob.ui.Widget;
import blob.util.Callbacks;

import java.util.List;

/** Picks channels of a console: a toggle each channel, four a row; "Ok" hands the picks on. */
public final class ChannelSelectDialog extends Dialog {
    private static final int COLUMNS = 4;
    private final List<Channel> channels;
    private final ListView<Object, Widget> list;
    private Callbacks.Callback<ChannelSelectDialog> onConfirm;

    public ChannelSelectDialog(Context context, List<Channel> channels, AppContext<?> app) {
        super(context);
        this.channels = channels;
        list = new ListView<>(context); // the rows one under another, scrolled when taller than the dialog
        setContent(list);
        addButton("Ok", d -> {
            close();
            if (onConfirm != null) onConfirm.exec(this);
        });
        addButton("Cancel", Dialog::close);
    }

    /** One on/off value each channel, in the order of the channels: the toggles show and set them. */
    public void setSelection(Property<Boolean>[] selected) {
        Container row = null;
        for (int i = 0; i < channels.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new Container(context) {
                    @Override
                    public PointF getPreferredSize() {
                        bounds.y = Dimens.unitHeight;
                        return bounds;
                    }

                    @Override
                    public InputHandler buildLayout() {
                        RowLayout layout = new RowLayout(0, Dimens.spacing);
                        children.forEach(layout::add);
                        return layout.build();
                    }
                };
                list.addView(row);
            }
            ToggleButton toggle = new ToggleButton(context);
            toggle.setText(channels.get(i).toString());
            toggle.bind(selected[i]);
            row.addChild(toggle);
        }
    }

    public void setOnConfirm(Callbacks.Callback<ChannelSelectDialog> action) {
        onConfirm = action;
    }

    @Override
    public float prefHeight(float width, float maxHeight) {
        return Math.min(maxHeight, Dimens.unitHeight * 10);
    }
}
