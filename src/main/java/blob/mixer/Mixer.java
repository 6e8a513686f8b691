package blob.mixer;

import blob.app.AppContext;
import blob.binding.ChannelBinding;
import blob.channel.ChannelGroup;
import blob.layout.ChannelRange;
import blob.layout.StripLayout;

import java.util.ArrayList;
import java.util.List;

/** A console's strips by group, as the scribble strips list them, from the blocks of its model's strip layout. */
public final class Mixer {
    private final AppContext<?> model;
    /** The bindings made so far, by strip index: each strip's binding (and its meter) is made once. */
    private final java.util.Map<Integer, ChannelBinding> bindings = new java.util.HashMap<>();

    public Mixer(AppContext<?> model) {
        this.model = model;
    }

    /** The model's blocks of strips that hold any; all its strips as one group where its layout names none. */
    public List<ChannelGroup> getGroups() {
        StripLayout l = model.layout;
        String[] names = {"Inputs", "FX Returns", "Mixes", "Groups", "Main", "FX Sends", "Matrices", "DCAs"};
        ChannelRange[] ranges = {l.inputs, l.fxReturns, l.auxes, l.groups, l.mains, l.fxSends, l.matrices, l.dcas};
        List<ChannelGroup> groups = new ArrayList<>();
        for (int i = 0; i < ranges.length; i++)
            if (ranges[i].count > 0 && ranges[i].start + ranges[i].count <= model.strips.length)
                groups.add(new ChannelGroup(names[i], ranges[i].start, ranges[i].count));
        if (groups.isEmpty() && model.strips.length > 0)
            groups.add(new ChannelGroup("Channels", 0, model.strips.length));
        return groups;
    }

    /** The group's strips, in order. */
    public List<ChannelBinding> getBindings(ChannelGroup group) {
        List<ChannelBinding> bindings = new ArrayList<>();
        for (int i = group.offset; i < group.offset + group.size; i++)
            bindings.add(this.bindings.computeIfAbsent(i, index -> new ChannelBinding(model.strips[index], index)));
        return bindings;
    }

    /** The names the console's strips carry now. */
    public NameStore getNameStore() {
        NameStore store = new NameStore();
        for (blob.dw.Strip strip : model.strips)
            store.add(strip.channel.label.name.get());
        return store;
    }
}
