package blob.webapi;

import blob.aac.MixerConfig;
import blob.app.AppContext;
import blob.core.BaseController;
import blob.project.ProjectState;
import blob.property.Property;
import blob.services.AppServices;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The program's state as the web API shows it: connected or not, the current console, and a count
 * of its configuration changes. It follows the controller's console model and tells the web API.
 */
public final class ApiState {
    public final Property<ProjectState> state = new Property<>(ProjectState.DISCONNECTED);
    public final Property<MixerInfo> currentMixer = new Property<>(null);
    public final Property<Integer> configChanged = new Property<>(0);
    private final BaseController controller;
    private final WebApiContext app;
    private ScheduledExecutorService timer;
    private AppContext<?> model;

    public ApiState(AppServices services, WebApiContext app) {
        this.controller = services.controller;
        this.app = app;
    }

    public void start() {
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "web-api-state");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleWithFixedDelay(this::poll, 0, 200, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (timer != null)
            timer.shutdownNow();
    }

    private void poll() {
        AppContext<?> now = controller.appContext;
        if (now == model)
            return;
        model = now;
        ProjectState s = now == null ? ProjectState.DISCONNECTED : ProjectState.CONNECTED;
        currentMixer.set(now == null ? null : MixerInfo.of(now), this);
        configChanged.set(configChanged.get() + 1, this);
        if (app.moduleListener != null)
            app.moduleListener.onStateChanged(now, s);
        state.set(s, this);
    }

    /**
     * The console list's configuration that the model was opened with: the SQ's own config, or the one the mixer
     * view keeps with the model's services (the Avantis, dLive, GLD and Wing models keep their family's config);
     * null for none.
     */
    static MixerConfig openedConfig(AppContext<?> model) {
        return model.config instanceof MixerConfig config ? config : model.services.get(MixerConfig.class);
    }

    /** A console as the web API shows it. */
    public static final class MixerInfo {
        public String name;
        public String type;
        public java.util.List<String> addresses;
        public boolean offline;

        /** The console of the model, named by the configuration it was opened with (see {@link #openedConfig}). */
        static MixerInfo of(AppContext<?> model) {
            MixerConfig config = openedConfig(model);
            MixerInfo info = new MixerInfo();
            info.offline = model.getConnection() == null;
            if (config != null) {
                info.name = config.name;
                info.type = config.type.getName();
                info.addresses = config.addresses;
            }
            return info;
        }
    }
}
