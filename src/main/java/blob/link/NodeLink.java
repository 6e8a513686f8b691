package blob.link;

import blob.buttons.Button;
import blob.context.Context;
import blob.property.Property;
import blob.tree.Node;
import blob.tree.ParamNode;

/** A node's button: it toggles the node's on/off value; hidden for a node that holds none. */
public final class NodeLink extends Button {
    @SuppressWarnings("unchecked")
    public NodeLink(Context context, Node node, String name) {
        super(context, name);
        Property<?> value = node instanceof ParamNode ? ((ParamNode) node).getValue() : null;
        boolean toggles = value != null && value.get() instanceof Boolean;
        if (toggles)
            bindValue((Property<Boolean>) value);
        setVisible(toggles);
    }
}
