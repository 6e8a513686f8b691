package blob.routing;

import blob.app.AppContext;
import blob.control.ControlGroup;
import blob.dsp.Sample;
import blob.mapping.IndexedProperty;
import blob.matrix.RouteEndpoint;
import blob.matrix.RouteTree;
import blob.matrix.SourceNode;
import blob.property.Property;

import java.util.List;

/**
 * A source of a source type ({@code LCL}, {@code USB}, ...; {@code $SEND}/{@code $MON} for the
 * console's internal ones), labelled with the type and its number. A source with a tree of its own
 * (a user signal) picks what it carries from that tree, by the group ({@code io.in.TYPE.N.grp}, one of
 * the names) and the index ({@code .in}) it is set to.
 */
public final class InputSource extends SourceNode implements RouteEndpoint {
    public final String type;
    /** The input channel the source comes from; null for one without. */
    public final InputChannel channel;
    /** Whether the console names the source (its label is its own, not a fixed one). */
    public final boolean named;
    /** The sources of its group, itself among them; null until the group is made. */
    public List<SourceNode> siblings;
    /** The sources it can pick from; null for a source that picks none. */
    public final RouteTree<SourceNode> tree;
    private final Property<Integer> groupProperty;
    private final Property<Integer> indexProperty;

    public InputSource(AppContext<?> context, String type, int index, InputChannel channel, boolean named, boolean metered) {
        this(context, type, index, channel, named, metered, null, null);
    }

    public InputSource(AppContext<?> context, String type, int index, InputChannel channel, boolean named, boolean metered,
            RouteTree<SourceNode> tree, String[] groupNames) {
        super(index + 1, type + " " + (index + 1));
        this.type = type;
        this.channel = channel;
        this.named = named;
        this.tree = tree;
        if (metered)
            sample = new Sample();
        if (tree == null) {
            groupProperty = null;
            indexProperty = null;
        } else {
            ControlGroup controls = context.getControls();
            String key = "io.in." + type + "." + (index + 1);
            Property<String> group = context.properties.createString(key + ".grp", groupNames[0]);
            controls.add(group);
            indexProperty = context.properties.createInt(key + ".in", 0);
            controls.add(indexProperty);
            groupProperty = new IndexedProperty(group, groupNames, null);
        }
    }

    /** The index of the picked source in its group (1-based, 0 for none); null for a source that picks none. */
    @Override
    public Property<Integer> getIndexProperty() {
        return indexProperty;
    }

    /** The group of the picked source in the tree; null for a source that picks none. */
    @Override
    public Property<Integer> getGroupProperty() {
        return groupProperty;
    }
}
