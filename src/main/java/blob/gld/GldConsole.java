package blob.gld;

import blob.app.AppContext;
import blob.consoleversion.ConsoleVersion;
import blob.dw.Strip;
import blob.layout.ChannelRange;
import blob.routing.RoutingConfig;

import java.net.InetSocketAddress;

/**
 * The model of a GLD (or another console of its kind): its config's inputs and mixes as strips,
 * each with a name, a fader level (0 to 1) and a mute, under the paths its driver sends them by:
 * {@code in.N.name}, {@code in.N.fader}, {@code in.N.mute} and {@code mix.N...} (N from 1). Offline
 * it is the same model with no connection behind it.
 */
public class GldConsole<C extends RoutingConfig> extends AppContext<C> {
    private final InetSocketAddress host;

    /**
     * @param firmware the firmware the console reported; null offline
     * @param host the console's address; null for a console worked with offline
     */
    public GldConsole(C config, String firmware, InetSocketAddress host) {
        this.config = config;
        this.host = host;
        layout.inputs = new ChannelRange(0, config.inputCount());
        layout.auxes = new ChannelRange(config.inputCount(), config.mixCount());
        strips = targets = new Strip[config.inputCount() + config.mixCount()];
        for (int i = 0; i < strips.length; i++)
            strips[i] = new Strip();
        for (int i = 1; i <= config.inputCount(); i++)
            addStrip("in." + i, "Ch " + i);
        for (int i = 1; i <= config.mixCount(); i++)
            addStrip("mix." + i, "Mix " + i);
        state.console = firmware == null ? null : new ConsoleVersion(firmware);
        state.status = host == null ? "offline" : "connected";
    }

    private void addStrip(String path, String name) {
        controls.register(properties.create(path + ".name", name));
        controls.register(properties.create(path + ".fader", 0f));
        controls.register(properties.create(path + ".mute", false));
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
