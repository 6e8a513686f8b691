package blob.patching;

import blob.app.AppContext;
import blob.control.Control;
import blob.dw.Effect;
import blob.host.Host;
import blob.layout.ChannelLayout;
import blob.property.Property;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

/** What a console's patch is built on: its sources, its outputs and the routes between them. */
public final class Patching {
    private Patching() {
    }

    /**
     * Adds a source for each channel of the block to the group, two for a stereo channel (its left
     * and right side), each with the id that id gives it and named after the channel.
     */
    public static void addChannels(PortGroup<SourcePort> group, AppContext<?> context, ChannelLayout.Block block,
            ToIntFunction<Channel> id) {
        int sides = block.stereo ? 2 : 1;
        for (int i = 0; i < block.count; i++) {
            Effect channel = context.effectAt(block.index + i);
            String name = channel != null ? channel.name.get() : String.valueOf(i + 1);
            for (int side = 0; side < sides; side++)
                group.ports.add(new SourcePort(id.applyAsInt(new Channel(i, side)),
                        sides == 1 ? name : name + (side == 0 ? " L" : " R")));
        }
    }

    /** A side of a channel of a block: the channel's index in the block, and 0 or (a stereo channel's right) 1. */
    public static final class Channel {
        public final int index;
        public final int side;

        public Channel(int index, int side) {
            this.index = index;
            this.side = side;
        }
    }

    /** A console's patch: the sources each section offers, the outputs, and how a route is set and cleared. */
    public abstract static class Base<C extends AppContext<?>> {
        protected final C context;
        /** The patch's values, by name. */
        public final Map<String, Property<?>> values = new LinkedHashMap<>();

        protected Base(C context) {
            this.context = context;
        }

        protected void register(String name, Property<?> value) {
            values.put(name, value);
        }

        /** Registers the source of each output of the group, under the name and the output's index. */
        protected void bindGroup(PortGroup<OutputPort> group, String name) {
            for (int i = 0; i < group.ports.size(); i++)
                register(name + "." + i, group.ports.get(i).source);
        }

        /** The control the patch page shows above its matrix; null for none. */
        public abstract Control createControl(AppContext<?> app, Host host);

        public abstract void assignOutput(PortGroup<OutputPort> group, OutputPort port, RouteAssigner assigner);

        public abstract void clearRoute(RoutePoint route, Object origin);

        /** The sources of an input section's slot. */
        public abstract PortGroupList<SourcePort> getInputPorts(int slot);

        /** Whether the patch can be edited on its page. */
        public abstract boolean isEditable();

        public abstract PortGroupList<OutputPort> getOutputs();

        public abstract PortSections.InputSection[] getInputSections();

        public abstract PortSections.OutputSection[] getOutputSections();

        /** The sources the outputs of an output section's slot can take. */
        public abstract PortGroupList<SourcePort> getPorts(int slot);
    }
}
