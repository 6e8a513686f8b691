package blob.core;

import blob.concurrency.pools.AssetOpener;
import blob.aaa.ServiceHub;
import blob.aag.MixerDocument;
import blob.abb.Storage;
import blob.app.AppContext;
import blob.client.ClientHandler;
import blob.error.InitException;
import blob.events.EventSink;
import blob.host.Host;
import blob.input.InputChannel;
import blob.messaging.Broker;
import blob.protocol.Message;
import blob.purchase.LicenseServer;
import blob.remote.RemoteHandler;
import blob.resolver.CommandResolver;
import blob.runtime.Platform;
import blob.service.ServiceContext;
import blob.settings.Settings;
import blob.store.ThemeStoreConfig;
import blob.store.ThemeStoreProvider;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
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
    public final Environment environment;
    public final Options options = new Options();
    public final Scheduler scheduler = new Scheduler();
    public final Pipeline pipeline = new Pipeline();
    /**
     * Where files are left for the user to take: shares, exports and backups. It lies beside the
     * program's folder, not in it, so that a backup of that folder holds no earlier backups.
     */
    public final Files files;
    /** Runs work off the render thread, such as saving. */
    public final Executor executor = AssetOpener.executor();
    public final Links links = new Links();
    /** The program's events, for the screens that follow them. */
    public final EventSink eventSink = new EventSink();
    /** The saved consoles and the last used one. */
    public final MixerDocument document;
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
        this.files = new Files(new File(config.getConfig().directory.getParentFile(), "mixingstation-export"));
        this.environment = new Environment(new Storage(Settings.load(), config.getConfig().directory));
        try {
            this.document = MixerDocument.load(config.getConfig().directory);
        } catch (IOException e) {
            throw new UncheckedIOException("The console list can't be read", e);
        }
    }

    public Host getHost() {
        return host;
    }

    /** Where the program keeps its settings. */
    public ThemeStoreConfig getConfig() {
        return config.getConfig();
    }

    /** The program's file store, for whoever works with it as a whole: backups. */
    public ThemeStoreProvider getStore() {
        return config;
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
        blob.registry.Dispatchers.install(null);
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

    /** Addresses the program opens in the browser. */
    public static final class Links {
        /** The manual: the program's README, or the page that the property ms.manual names. */
        public String getManualUrl() {
            return System.getProperty("ms.manual", new File("README.md").getAbsoluteFile().toURI().toString());
        }

        /** Where the app's licences are bought: a page of the licence server. */
        public String urlFor(String appId) {
            return LicenseServer.address() + "/buy/" + appId;
        }

        /** The licence server's guide to activating a licence offline. */
        public String getUrl() {
            return LicenseServer.address() + "/activate-offline";
        }

        /** The licence server's page where an account's licences are managed. */
        public String getManageUrl() {
            return LicenseServer.address() + "/manage";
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
