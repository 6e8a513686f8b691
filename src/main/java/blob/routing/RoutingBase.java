package blob.routing;

import blob.app.AppContext;
import blob.panels.ParamPanel;

import java.util.ArrayList;
import java.util.List;

/** What a routing page is built on. */
public final class RoutingBase {
    private RoutingBase() {
    }

    /** A console's routing: its outputs, the sources they can take, and the panels that set them. */
    public abstract static class Controller<C extends AppContext<?>> {
        protected final C session;
        private final List<ParamPanel> panels = new ArrayList<>();

        public Controller(C session) {
            this.session = session;
        }

        public abstract void connect(Group<OutputSlot> group, OutputSlot channel, Connection value);

        public abstract void perform(RoutingAction action, Object arg);

        /** The sources a strip can take. */
        public abstract GroupList<SourceItem> getSources(int strip);

        public abstract GroupList<OutputSlot> getOutputs();

        public abstract RoutingMatrix.SourcePage[] getSourcePages();

        public RoutingMatrix.OutputPage[] getOutputPages() {
            return new RoutingMatrix.OutputPage[0];
        }

        /** The sources an output can take. */
        public GroupList<SourceItem> getOutputSources(int index) {
            return getSources(index);
        }

        /** A panel with a row for each output's choice of source. */
        protected ParamPanel createPanel(List<OutputSlot> slots, String name) {
            List<Object> rows = new ArrayList<>();
            for (OutputSlot slot : slots)
                rows.add(slot.source);
            return new ParamPanel(name, rows);
        }

        /** Adds a panel to the page's, at the start when first. */
        protected void addPanel(ParamPanel panel, boolean first) {
            if (first)
                panels.add(0, panel);
            else
                panels.add(panel);
        }

        public List<ParamPanel> getPanels() {
            return panels;
        }
    }
}
