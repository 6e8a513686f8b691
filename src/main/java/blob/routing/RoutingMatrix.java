package blob.routing;

/** The pages a routing matrix shows its sources and outputs on. */
public final class RoutingMatrix {
    private RoutingMatrix() {
    }

    /** A page of sources: its index and name. */
    public static final class SourcePage {
        public final int index;
        public final String name;

        public SourcePage(int index, String name) {
            this.index = index;
            this.name = name;
        }
    }

    /** A page of outputs: its name, the index of its group of outputs and the first output shown. */
    public static final class OutputPage {
        public final String name;
        public final int group;
        public final int offset;

        public OutputPage(String name, int group, int offset) {
            this.name = name;
            this.group = group;
            this.offset = offset;
        }
    }
}
