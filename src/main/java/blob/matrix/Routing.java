package blob.matrix;

import blob.param.ParamTable;

import java.util.List;
import java.util.function.Supplier;

/** What a console's I/O routing is built on. */
public final class Routing {
    private Routing() {
    }

    /** A console's routing model: its sources and outputs in trees, and the sections they are shown in; C is the console's model. */
    public abstract static class AbstractModel<C> extends ParamTable {
        protected final C deviceContext;

        protected AbstractModel(C deviceContext) {
            this.deviceContext = deviceContext;
        }

        public abstract void onValueChanged(RouteEndpoint control, Object value);

        public abstract void onGroupChanged(RouteGroup<OutputNode> group, OutputNode child, GroupOperation operator);

        /** The sources of an input section. */
        public abstract RouteTree<SourceNode> getSourceTree(int index);

        public abstract RouteTree<OutputNode> getOutputTree();

        /** The sources an output line can be routed from. */
        public abstract RouteTree<SourceNode> getRoutingTree(int outputLine);

        public abstract Port.InputInfo[] getInputDescriptors();

        public abstract Port.OutputInfo[] getOutputDescriptors();

        public abstract Port openPort(Port.OutputInfo info);

        /** A port over the outputs, taking their sources from the trees the supplier makes. */
        @SuppressWarnings("unchecked")
        protected Port createPort(List<? extends OutputNode> outputs, Supplier<RouteTree<SourceNode>> sources) {
            return new Port((List<OutputNode>) outputs, sources);
        }
    }
}
