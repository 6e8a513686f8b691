package blob.consoleapp;

import blob.analyzer.AnalyzerPanel;
import blob.app.AppContext;
import blob.channel.Channel;
import blob.console.ConsoleConfig;
import blob.dw.Strip;
import blob.groups.ChannelCollection;
import blob.groups.ChannelGroup;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

/**
 * The model of an Allen &amp; Heath Avantis or dLive console: its channels as its config lays them out
 * (one {@link Channel} per place of every group), whose levels and meters the driver's meter
 * handlers set from the console's messages, with what the console reported of itself. Offline it is
 * the same model with no connection behind it. Its strips are its channels, named by their group and
 * number, each with the level of the channel's meter (its input meter, where it has one).
 */
public class ConsoleApp<C extends ConsoleConfig> extends AppContext<C> {
    private final InetSocketAddress host;

    /**
     * @param firmware the firmware the console reported; null offline
     * @param host the console's address; null for a console worked with offline
     */
    public ConsoleApp(C config, String firmware, InetSocketAddress host) {
        this.config = config;
        this.host = host;
        config.refreshLayout();
        channels = new Channel[config.getTotalChannels()];
        for (ChannelGroup group : config.getGroups())
            for (int i = 0; i < group.count; i++)
                channels[group.startIndex + i] = new Channel(group, i);
        // a strip per channel: its name, and its level as the channel's meter reports it (its input's, where it has one)
        strips = targets = new Strip[channels.length];
        for (int i = 0; i < channels.length; i++) {
            Strip strip = strips[i] = new Strip();
            Channel channel = channels[i];
            strip.channel.label.name.set(channel.toString(), this);
            channel.strip.title = strip.channel.label;
            blob.metering.MeterPoint meter = channel.getInputMeter() != null ? channel.getInputMeter() : channel.getOutputMeter();
            meter.level.addListener((value, source) -> strip.level.set(value, source));
            // its name and level by path, as the web API lists the console's values: "Ip.1.name", "Ip.1.level"
            String path = channel.placement.group.shortName.replace(" ", "") + "." + (channel.placement.index + 1);
            strip.channel.label.name.name = path + ".name";
            strip.level.name = path + ".level";
            properties.add(strip.channel.label.name);
            properties.add(strip.level);
        }
        // the analyser's bands, 1/6 octave
        analyzer = new AnalyzerPanel(this, 61);
        state.console = firmware == null ? null : new blob.consoleversion.ConsoleVersion(firmware);
        state.status = host == null ? "offline" : "connected";
    }

    /** The channels of a group, in order. */
    public List<Channel> getChannels(ChannelCollection group) {
        return Arrays.asList(channels).subList(group.startIndex, group.startIndex + group.count);
    }

    public blob.property.PropertyStore getPropertyStore() {
        return properties;
    }

    /** Whether the model stands for a console that is connected, not one worked with offline. */
    public boolean isConnected() {
        return host != null;
    }

    /** Whether the console is only watched, as its driver reports it. */
    @Override
    public boolean isRestricted() {
        return status.readOnly;
    }

    @Override
    public boolean isOffline() {
        return host == null;
    }

    @Override
    public InetSocketAddress getHost() {
        return host;
    }
}
