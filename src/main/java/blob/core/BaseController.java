package blob.core;

import blob.aaa.ServiceHub;
import blob.app.AppContext;
import blob.client.ClientHandler;
import blob.error.InitException;
import blob.events.EventSink;
import blob.host.Host;
import blob.input.InputChannel;
import blob.messaging.Broker;
import blob.protocol.Message;
import blob.remote.RemoteHandler;
import blob.resolver.CommandResolver;
import blob.runtime.Platform;
import blob.service.ServiceContext;
import blob.settings.Settings;
import blob.store.ThemeStoreConfig;
import blob.store.ThemeStoreProvider;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The controller of the program: it serves the host, works with the console it is connected to
 * (prepare, initialize, start, then update every frame until dispose) and answers remote clients.
 */
public abstract class BaseController {
    private final Host host;
    protected final Platform api;
    protected final ThemeStoreProvider config;
    /** Runs work on the render thread. */
    public final Executor dispatcher = work -> Gdx.app.postRunnable(work);
    public final Environment environment = new Environment(new Storage(Settings.load()));
    public final Options options = new Options();
    public final Scheduler scheduler = new Scheduler();
    public final Pipeline pipeline = new Pipeline();
    /** Where files are left for the user to take: shares and exports. */
    public final Files files;
    /** The program's events, for the screens that follow them. */
    public final EventSink eventSink = new EventSink();
    /** The console the controller works with. */
    public AppContext<?> appContext;
    public InputChannel input;
    /** The session with the console, where the protocol keeps one. */
    public Session session;
    public RemoteHandler<?> remoteHandler;

    protected BaseController(Host host, Platform api, ThemeStoreProvider config) {
        this.host = host;
        this.api = api;
        this.config = config;
        this.files = new Files(new File(config.getConfig().directory, "export"));
    }

    public Host getHost() {
        return host;
    }

    /** Where the program keeps its settings. */
    public ThemeStoreConfig getConfig() {
        return config.getConfig();
    }

    public abstract CommandResolver createResolver(ServiceHub hub);

    /** Creates the handler that answers remote clients; it is started with the controller. */
    public abstract void createRemoteHandler(Host host);

    /** Takes the console on: its commands come in through a new input channel. */
    public void prepare(AppContext<?> context, Broker broker) {
        appContext = context;
        input = new InputChannel();
        createRemoteHandler(host);
    }

    public void initialize(ServiceContext service, AppContext<?> context, Broker broker) throws InitException {
        appContext = context;
    }

    public void start(AppContext<?> context, Broker broker) {
        appContext = context;
        if (remoteHandler != null)
            remoteHandler.start();
    }

    /** Runs the scheduled jobs; once a frame. */
    public void update(int delta) {
        scheduler.run();
    }

    public void dispose() {
        scheduler.clear();
        pipeline.close();
        remoteHandler = null;
        session = null;
        input = null;
        appContext = null;
    }

    /** What the program runs in. */
    public static final class Environment {
        public final Storage storage;

        Environment(Storage storage) {
            this.storage = storage;
        }
    }

    /** What the program keeps between runs. */
    public static final class Storage {
        public final Settings settings;

        Storage(Settings settings) {
            this.settings = settings;
        }
    }

    public static final class Options {
        public final Build build = new Build();
    }

    public static final class Build {
        /** A restricted build: remote clients may not act, as without a pro licence. */
        public boolean enabled;
    }

    /** A console's session, where the protocol keeps one. */
    public interface Session {
        /** Drops what the session knows of the document that was active. */
        void invalidate();
    }

    /** Jobs that run once a frame while the controller is updated. */
    public static final class Scheduler {
        private final List<Runnable> jobs = new ArrayList<>();

        public void schedule(Runnable job) {
            jobs.add(job);
        }

        void run() {
            for (Runnable job : new ArrayList<>(jobs))
                job.run();
        }

        void clear() {
            jobs.clear();
        }
    }

    /**
     * The way remote clients' messages come in: the listeners see each one, then the handler takes
     * it. With flag {@link #RESTRICTED} the clients may ask for the program's state but not act.
     */
    public static final class Pipeline {
        public static final int RESTRICTED = 1;
        public ClientHandler handler;
        public final Set<Integer> flags = new HashSet<>();
        private final List<Listener> listeners = new ArrayList<>();

        public void register(Listener listener) {
            listeners.add(listener);
        }

        /** Passes a client's message in, for the network part; true when it was handled. */
        public boolean deliver(Message message, InetAddress remote) {
            if (flags.contains(RESTRICTED) && message.address.startsWith("/action/"))
                return false;
            for (Listener listener : new ArrayList<>(listeners))
                listener.onMessage(message, remote);
            return handler != null && handler.handle(message, remote);
        }

        void close() {
            listeners.clear();
            handler = null;
            flags.clear();
        }

        public interface Listener {
            void onMessage(Message message, InetAddress remote);
        }
    }

    /** A folder that files are made in. */
    public static final class Files {
        private final File folder;

        Files(File folder) {
            this.folder = folder;
        }

        public File newFile(String name) {
            folder.mkdirs();
            return new File(folder, name);
        }
    }
}
