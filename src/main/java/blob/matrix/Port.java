package blob.matrix;

import java.util.List;
import java.util.function.Supplier;

/** A set of outputs opened for routing, with the tree of sources they can take. */
public final class Port {
    public final List<OutputNode> outputs;
    private final Supplier<RouteTree<SourceNode>> sources;

    public Port(List<OutputNode> outputs, Supplier<RouteTree<SourceNode>> sources) {
        this.outputs = outputs;
        this.sources = sources;
    }

    /** The sources the outputs can take, made anew. */
    public RouteTree<SourceNode> getSources() {
        return sources.get();
    }

    /** An input section of the routing: its id and name. */
    public static final class InputInfo {
        public final int id;
        public final String name;

        public InputInfo(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** An output section of the routing: its name, its index and the id of its group in the output tree. */
    public static final class OutputInfo {
        public final String name;
        public final int index;
        public final int treeId;

        public OutputInfo(String name, int index, int treeId) {
            this.name = name;
            this.index = index;
            this.treeId = treeId;
        }
    }
}
