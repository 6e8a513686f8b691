package blob.fx;

import blob.app.AppContext;
import blob.equalizer2.Effect;
import blob.serial.Node;

/** An effects rack in a scene: its name. */
public final class FxRackSettings {
    private final AppContext<?> context;
    private Node data = new Node();

    public FxRackSettings(AppContext<?> context) {
        this.context = context;
    }

    public void load(Node node) {
        data = node == null ? new Node() : node;
    }

    public Node toNode() {
        return data;
    }

    public void read(Effect rack, String name) {
        data = new Node().put("name", name);
    }

    public void apply(FxConsole console, int index) {
        String name = data.getString("name", null);
        if (name != null && index < console.names.size()) console.names.set(index, name);
    }
}
