package blob.patching;

/** The sections a patch page shows its sources and outputs in. */
public final class PortSections {
    private PortSections() {
    }

    /** A section of sources: the slot its ports are asked for by, and its name. */
    public static final class InputSection {
        public final int slot;
        public final String name;

        public InputSection(int slot, String name) {
            this.slot = slot;
            this.name = name;
        }
    }

    /** A section of outputs: its name, the index of its group among the outputs, the slot of the sources they take. */
    public static final class OutputSection {
        public final String name;
        public final int group;
        public final int sourceSlot;

        public OutputSection(String name, int group, int sourceSlot) {
            this.name = name;
            this.group = group;
            this.sourceSlot = sourceSlot;
        }
    }
}
