package blob.app;

import blob.client.ClientHandler;
import blob.client.ClientHost;
import blob.resolver.CommandResolver;
import blob.core.BaseController;
import blob.aaa.ServiceHub;
import blob.error.InitException;
import blob.events.EventSink;
import blob.host.Host;
import blob.inject.Inject;
import blob.input.InputChannel;
import blob.licensing.License;
import blob.log.Log;
import blob.messaging.Broker;
import blob.prefs.Preferences;
import blob.registry.Dispatchers;
import blob.runtime.Platform;
import blob.service.ServiceContext;
import blob.session.SessionReporter;
import blob.settings.Settings;
import blob.state.ViewStateController;
import blob.status.StatusReporter;
import blob.store.ThemeStoreProvider;
import blob.strings.StringTable;
import blob.tasks.Disposables;
import blob.tasks.Task;
import blob.version.VersionInfo;
import blob.timers.BackgroundTask;
import blob.timers.StartupTimer;
import blob.clock.Clock;

public final class MainController extends BaseController
{
    private final Disposables disposables = new Disposables();
    public SessionReporter sessionReporter;
    public StatusReporter statusReporter;
    @Inject
    public Clock activeDocument;
    @Inject
    private License license;
    private StartupTimer pendingTimer;
    private BackgroundTask secondaryTask;
    public final Preferences preferences = new Preferences();
    /** The program's events, under the name the pages give them: the controller's event sink. */
    public final EventSink events = eventSink;
    /** The UI theme the pages draw with. */
    public final blob.theme.UiTheme theme = blob.ui.Widget.palette;
    /** How the pages are shown: display.view.wide (a wide screen), display.bandLayout (an EQ's view: 0 curve and handles, 1 handles). */
    public final Display display = new Display();
    /** The view settings the pages share (blob.fxrack.FxRack's flag 0). */
    public final blob.state.ProjectState projectState = new blob.state.ProjectState();
    /** What the effects rack pages copied, to paste (blob.fxclipboard.FxClipboard). */
    public final blob.fxclipboard.FxParams fxPresets = new blob.fxclipboard.FxParams();
    /** The folder of the saved presets, under the settings folder ("presets"). */
    public final blob.storage.PresetStorage presetStorage = new blob.storage.PresetStorage(new java.io.File(environment.storage.getDirectory(), "presets"));
    /** The project's state the Quick-Gang panel keeps (its settings and the flag it sets on Apply). */
    public final blob.gang.GangEditor.Project project = new blob.gang.GangEditor.Project();

    /** The pages' display settings. */
    public static final class Display {
        public final View view = new View();
        public int bandLayout;

        public static final class View {
            public boolean wide;
        }
    }

    public MainController(Host owner, Platform api, ThemeStoreProvider context)
    {
        super(owner, api, context);
        Dispatchers.install(this.dispatcher);
    }

    /** The version of the running program. */
    public VersionInfo getVersionInfo()
    {
        return VersionInfo.CURRENT;
    }

    public final void startTimer()
    {
        // setActiveDocument forces this timer to time out if it is still running, then drops it.
        this.pendingTimer = new StartupTimer(this);
        this.pendingTimer.start();
    }

    public final ClientHost getClientHost()
    {
        return (ClientHost) super.getHost();
    }

    @Override
    public final CommandResolver createResolver(ServiceHub hub)
    {
        return this.appContext.getModules().factory.createResolver(hub);
    }

    @Override
    public final void prepare(AppContext<?> context, Broker broker)
    {
        super.prepare(context, broker);

        // Without a pro license, command -2 is redirected to -1 and a notice is shown.
        if(!this.license.isPro()) {
            // Added only when the license isn't pro at prepare time. The license is checked again
            // on each command because setActiveDocument can replace it, which stops the redirect.
            this.input.getCommands().addListener((integer, command) -> {
                if(integer == -2 && !this.license.isPro()) {
                    // The same command object is passed on under -1.
                    this.input.getCommands().dispatch(-1, command);
                    Log.log(this.activeDocument.display.getContext(), "Only available in pro version", 0);
                }
            });
        }
    }

    /**
     * Switches to the given document and resets the document-bound state when it changed.
     *
     * @param document the new active document.
     */
    public final void setActiveDocument(Clock document)
    {
        // Identity comparison. Passing the same document again keeps the remote handler, session
        // and disposables, but the license is still re-read.
        boolean documentChanged = this.activeDocument != document;
        this.activeDocument = document;
        // document must not be null; getLicense is called before any check.
        this.license = document.getLicense();

        if(documentChanged) {
            if(this.remoteHandler != null) {
                this.remoteHandler.reset();
            }

            if(this.session != null) {
                this.session.invalidate();
            }

            // Drops the tasks started for the previous document in start.
            this.disposables.reset();
        }

        // Runs on every call, even when the document is unchanged. Nulling the field means dispose
        // will not cancel this timer again.
        if(this.pendingTimer != null && this.pendingTimer.running) {
            this.pendingTimer.timeout();
            this.pendingTimer = null;
        }
    }

    @Override
    public final void dispose()
    {
        // Either may be null: the timer exists only after startTimer, and the background task only
        // when start created it.
        if(this.pendingTimer != null) {
            this.pendingTimer.task.handle.cancel();
        }

        if(this.secondaryTask != null) {
            this.secondaryTask.task.handle.cancel();
        }

        // stop works over the held tasks, so it must come before clear.
        this.disposables.stop();
        this.disposables.clear();
        super.dispose();
    }

    @Override
    public final void initialize(ServiceContext service, AppContext<?> context, Broker broker) throws InitException
    {
        super.initialize(service, context, broker);
        this.pipeline.handler = new ClientHandler(this);
    }

    @Override
    public final void createRemoteHandler(Host controller)
    {
        this.remoteHandler = new ViewStateController(controller, this);
    }

    /**
     * Sets up the reporters and, with a pro license, starts the document's tasks.
     *
     * @param context the source of the active document.
     * @param broker  the broker passed on to the base controller.
     */
    @Override
    public final void start(AppContext<?> context, Broker broker)
    {
        super.start(context, broker);

        // Read once. Every later step in this method uses this value.
        boolean pro = this.license.isPro();

        if(!this.license.isActivated() && !context.isRestricted()) {
            StartupTimer timer = this.pendingTimer;
        }

        // The background task is created only when the license's features lack this entry.
        if(!this.license.getFeatures().contains(StringTable.lookup("ma",  -21))) {
            this.secondaryTask = new BackgroundTask(this);
        }

        final Settings settings = this.environment.storage.settings;
        this.statusReporter = new StatusReporter(settings, this);
        this.scheduler.schedule(this.statusReporter);

        // This and the non-pro branch can both add flag 1.
        if(this.options.build.enabled) {
            this.pipeline.flags.add(1);
        }

        this.sessionReporter = new SessionReporter(this, settings);
        this.scheduler.schedule(this.sessionReporter);
        this.pipeline.register(this.sessionReporter);

        // Without pro the reporters are still scheduled, but input is locked and the module tasks
        // are never created or started.
        if(!pro) {
            this.pipeline.flags.add(1);
            ((InputChannel) this.input).locked = true;
            return;
        }

        // Each task is initialised before it is handed over; start runs once for all of them after
        // the loop.
        for(final Task task : context.getModules().factory.createTasks(this)) {
            task.init();
            this.disposables.add(task);
        }

        this.disposables.start();
    }

    @Override
    public final void update(int i)
    {
        // Without pro the base update never runs.
        if(!this.license.isPro()) {
            return;
        }

        super.update(i);
    }
}
