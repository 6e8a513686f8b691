package blob.app;

import blob.aaa.ServiceHub;
import blob.console.ConsoleState;
import blob.control.ControlGroup;
import blob.core.BaseController;
import blob.property.PropertyStore;
import blob.resolver.CommandResolver;
import blob.tasks.Task;

import java.net.InetSocketAddress;
import java.util.List;

/**
 * The console the program is connected to, as its driver presents it; C is the type of the
 * console's configuration. The drivers and the mixer model fill it in.
 */
public abstract class AppContext<C> {
    /** The console's state by name. */
    public final PropertyStore propertyStore = new PropertyStore();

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
