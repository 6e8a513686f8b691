package blob.params;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.dw.Strip;
import blob.groups.ChannelGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A model's channels by their groups, with their parameters, as the batch edit lists them. */
public final class ParamCatalog {
    private final AppContext<?> model;

    /** The model's channels by index, as scenes remap them. */
    public final blob.tracks.ChannelSet channels;

    public ParamCatalog(AppContext<?> model) {
        this.model = model;
        this.channels = new blob.tracks.ChannelSet(model);
    }

    /** The groups of the model's channels, in order. */
    public List<ChannelGroup> listTracks() {
        List<ChannelGroup> groups = new ArrayList<>();
        for (Channel channel : model.channels)
            if (!groups.contains(channel.placement.group))
                groups.add(channel.placement.group);
        return groups;
    }

    /** The channels by their groups. */
    public Map<ChannelGroup, List<Channel>> mapByTrack(List<Channel> channels) {
        Map<ChannelGroup, List<Channel>> map = new LinkedHashMap<>();
        for (ChannelGroup group : listTracks())
            map.put(group, new ArrayList<>());
        for (Channel channel : channels)
            map.computeIfAbsent(channel.placement.group, g -> new ArrayList<>()).add(channel);
        return map;
    }

    /** A channel for each of the model's strips, by the mixer's groups, with the strip's fader, mute and (an input's) gain as its parameters. */
    public Channel[] channelsOf() {
        List<Channel> channels = new ArrayList<>();
        int id = 0;
        for (blob.channel.ChannelGroup block : model.mixer.getGroups()) {
            int type = block.offset == 0 ? ChannelGroup.INPUT : block.name.equals("FX Returns") ? ChannelGroup.RETURN
                    : block.name.equals("DCAs") ? ChannelGroup.DCA : block.name.equals("Main") ? ChannelGroup.MAIN : ChannelGroup.BUS;
            ChannelGroup group = new ChannelGroup(block.name, block.name, id++, type);
            group.startIndex = block.offset; // where its strips start, and how many: a channel is active within them
            group.count = block.size;
            for (int i = 0; i < block.size; i++) {
                Strip strip = model.strips[block.offset + i];
                Channel channel = new Channel(group, i);
                channel.strip.title = strip.channel.label;
                add(channel, "fader", "Fader", strip.fader);
                add(channel, "mute", "Mute", strip.mute);
                add(channel, "gain", "Gain", strip.input.control);
                channels.add(channel);
            }
        }
        return channels.toArray(new Channel[0]);
    }

    private static void add(Channel channel, String key, String name, blob.property.Property<?> property) {
        if (property != null)
            channel.params.rows.add(new ParamRow(key, name, property));
    }
}
