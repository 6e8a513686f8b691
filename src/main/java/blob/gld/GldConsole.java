package blob.gld;

import blob.app.AppContext;
import blob.blocks.Block;
import blob.consoleversion.ConsoleVersion;
import blob.dw.Strip;
import blob.gldrouting.SidechainGroupWatcher;
import blob.groups.ChannelGroup;
import blob.layout.ChannelRange;
import blob.property.Property;
import blob.range.ValueRange;
import blob.routes.Route;
import blob.routing.RoutingConfig;

import java.net.InetSocketAddress;

/**
 * The model of a GLD (or another console of its kind): a strip for each place of its config's blocks,
 * where the config places them among the console's channels. The input side's strips (inputs, FX
 * returns) and the mixes' each have a name, a fader level (0 to 1) and a mute, under the paths its
 * driver sends them by: {@code in.N.name}, {@code in.N.fader}, {@code in.N.mute} and {@code mix.N...}
 * (N from 1, counted along the side). The DCA / mute groups' strips ({@code dca.N.name},
 * {@code dca.N.mute}) have their mute as their assignment switch; each input follows the groups while
 * its switch {@code in.N.dca} is on, and is grouped while one of them is active (its route, kept by the
 * {@link SidechainGroupWatcher}). Offline it is the same model with no connection behind it.
 */
public class GldConsole<C extends RoutingConfig> extends AppContext<C> {
    private final InetSocketAddress host;
    /** Keeps the inputs' routes' group state. */
    public final SidechainGroupWatcher groupWatcher;

    /**
     * @param firmware the firmware the console reported; null offline
     * @param host the console's address; null for a console worked with offline
     */
    public GldConsole(C config, String firmware, InetSocketAddress host) {
        this.config = config;
        this.host = host;
        strips = targets = new Strip[config.groups.offset + config.groups.count];
        int inputs = 0, mixes = 0;
        for (Block block : config.blocks())
            for (int i = 0; i < block.count && block.offset + i < strips.length; i++) {
                Strip strip = strips[block.offset + i] = new Strip();
                String name = block.shortName + " " + (i + 1);
                if (block == config.groups) {
                    strip.mute = strip.groupAssign.active;
                    addStrip(strip, "dca." + (i + 1), name);
                } else if (block.kind == ChannelGroup.INPUT || block.kind == ChannelGroup.RETURN) {
                    addStrip(strip, "in." + ++inputs, name);
                    Route route = new Route();
                    route.groupLink = new Route.GroupLink((1 << config.groups.count) - 1);
                    controls.register(registered("in." + inputs + ".dca", route.groupLink.assignment()));
                    routes.add(route);
                } else if (block.kind != ChannelGroup.PAFL)
                    addStrip(strip, "mix." + ++mixes, name);
                else
                    strip.channel.label.name.set(name, this);
            }
        layout.inputs = new ChannelRange(0, config.wp.offset);
        layout.auxes = new ChannelRange(config.wp.offset, config.paflBlock.offset - config.wp.offset);
        layout.dcas = new ChannelRange(config.groups.offset, config.groups.count);
        groupWatcher = new SidechainGroupWatcher(this);
        state.console = firmware == null ? null : new ConsoleVersion(firmware);
        state.status = host == null ? "offline" : "connected";
    }

    /** The strip's name, fader and mute under the path (its mute where it has none yet). */
    private void addStrip(Strip strip, String path, String name) {
        strip.channel.label.name.set(name, this);
        controls.register(registered(path + ".name", strip.channel.label.name));
        controls.register(strip.fader = properties.create(path + ".fader", 0f, new ValueRange(0f, 1f, 0.01f, "Fader")));
        if (strip.mute == null)
            controls.register(strip.mute = properties.create(path + ".mute", false));
        else
            controls.register(registered(path + ".mute", strip.mute));
    }

    /** The value under the path in the model's store. */
    private <T> Property<T> registered(String path, Property<T> value) {
        value.name = path;
        properties.add(value);
        return value;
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
