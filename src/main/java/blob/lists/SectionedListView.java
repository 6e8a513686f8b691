package blob.lists;

import blob.app.AppContext;
import blob.buttons.Button;
import blob.channel.Channel;
import blob.context.Context;
import blob.label.Label;
import blob.property.Property;
import blob.ui.Widget;

import java.util.List;

/**
 * A list of channels to pick one from, each a row with the channel's name; with sections, each
 * channel group's rows stand under its name.
 */
public final class SectionedListView extends ListView<Channel, Widget> {
    private final List<Channel> channels;
    private final boolean sections;

    public SectionedListView(Context context, AppContext<?> appContext, List<Channel> channels, boolean sections) {
        super(context);
        this.channels = channels;
        this.sections = sections;
    }

    /** Builds the rows: a click on a row sets the index of its channel; the row of the index shows selected. */
    public void bindIndexes(Property<Integer> index) {
        Object group = null;
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            if (sections && channel.placement.group != group) {
                group = channel.placement.group;
                addItem(new Label(context, channel.placement.group.name));
            }
            final int n = i;
            Button row = new Button(context, channel.toString());
            Property<Boolean> selected = new Property<>(index.get() == n);
            index.addListener((value, source) -> selected.set(value == n, source));
            row.bindSelected(selected);
            row.listener = id -> index.set(n, this);
            addItem(row);
        }
    }
}
