package blob.app;

import blob.aaa.ServiceHub;
import blob.console.ConsoleState;
import blob.control.ControlGroup;
import blob.dw.Strip;
import blob.equalizer2.EffectRack;
import blob.multitrack.MultitrackSource;
import blob.playlist.Playlist;
import blob.preset2.PresetSection;
import blob.xe.Protocol;
import blob.xn.Overlay;
import blob.zu.BaseClient;
import blob.core.BaseController;
import blob.property.PropertyStore;
import blob.resolver.CommandResolver;
import blob.tasks.Task;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The console the program is connected to, as its driver presents it; C is the type of the
 * console's configuration. The drivers and the mixer model fill it in.
 */
public abstract class AppContext<C> {
    /** The console's state by name. */
    public final PropertyStore propertyStore = new PropertyStore();
    /** The same store, under the name the model's builders use. */
    public final PropertyStore properties = propertyStore;
    /** What the console's model is built with, by type, such as its command paths. */
    public final Lookup services = new Lookup();
    /** The console's preset lists, by type. */
    public final Lookup presets = new Lookup();
    /** The console's effects rack; null where the model has none. */
    public EffectRack<?> effectRack;
    /** The section of the console's current scene: its channels' labels, its layer and scene. */
    public PresetSection room;
    /** Levels drawn over the channels; null where the console sends none. */
    public Overlay overlay;
    /** The strips that the console's data packets address, in their order. */
    public Strip[] targets = new Strip[0];
    /** Where whole-state packets are applied; null where the console sends none. */
    public Object stateSource;
    /** The console's playlists; null where it has none. */
    public Library library;
    /** The console's recorder; null where it has none. */
    public MultitrackSource multitrack;
    /** The client of the console's connection, once attached; null offline. */
    public BaseClient<?, ?> connection;

    public BaseClient<?, ?> getConnection() {
        return connection;
    }

    /** Reads the console's data packets. */
    public abstract Protocol getProtocolHandler();

    /** The controls that the console's state is shown and changed through. */
    public abstract ControlGroup getControls();

    /** What the console's driver brings along. */
    public abstract Modules getModules();

    /** Whether the console only allows restricted use. */
    public abstract boolean isRestricted();

    /** What the console reports of itself. */
    public abstract ConsoleState getState();

    /** Whether the console is worked with offline, without a connection. */
    public abstract boolean isOffline();

    /** The console's address on the network. */
    public abstract InetSocketAddress getHost();

    /** Objects kept by their type. */
    public static final class Lookup {
        private final Map<Class<?>, Object> items = new HashMap<>();

        public <T> T get(Class<T> type) {
            return type.cast(items.get(type));
        }

        public <T> void put(Class<T> type, T item) {
            items.put(type, item);
        }
    }

    /** A console's playlists. */
    public interface Library {
        Playlist playlist();
    }

    public static final class Modules {
        public final Factory factory;

        public Modules(Factory factory) {
            this.factory = factory;
        }
    }

    /** Makes what a controller needs for the console. */
    public interface Factory {
        CommandResolver createResolver(ServiceHub hub);

        /** The tasks the controller runs while it is connected to the console. */
        List<Task> createTasks(BaseController controller);
    }
}
