package blob.abf;

import blob.aac.MixerConfig;
import blob.aag.MixerEntry;
import blob.app.AppContext;
import blob.backend.Backend;
import blob.clock.Clock;
import blob.connect.ConnectArgs;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.dialogs.MessageDialog;
import blob.error.InitException;
import blob.log.Log;
import blob.and.Defaults;
import blob.menu.MenuItem;
import blob.mixer.ChannelContext;
import blob.registry.Registry;
import blob.screen.Screen;
import blob.scribble.MenuItems;
import blob.ui.Widget;
import blob.zu.BaseClient;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * The screen of an opened console. It creates the console family's driver, connects to the
 * console's address and hands the console's model to the controller; offline it opens the model
 * with no connection. Its menu disconnects (back to the console list); a lost connection leaves it
 * too; its Layers item steps through the layers of the console's strips ({@link StripLayer}), its App item opens the global settings, its Mixer menu the pages that the console's model serves. A console that no licence covers runs in the trial, which ends it after ten minutes.
 */
public final class MixerView extends Screen implements Backend.Listener, BaseClient.CloseListener, blob.aaa.ServiceHub {
    public final MixerConfig config;
    private final DataContainer options;
    private final boolean offline;
    /** The names that consoles gave in answer to the driver's search, by their address. */
    private final Map<InetAddress, String> found = new HashMap<>();
    private Backend backend;
    private BaseClient<?, ?> client;
    private AppContext<?> model;
    /** The strips of the console, a layer at a time; null until the model is open. */
    private StripLayer layer;
    /** The view's own layout of elements over the strips (its "Layout" menu edits it); null until the model is open. */
    private LayoutEditor editor;

    public MixerView(Clock clock, MixerEntry mixer) {
        this(clock, mixer.createConfig(), mixer.options, false);
    }

    public MixerView(Clock clock, MixerConfig config, DataContainer options, boolean offline) {
        super(clock, 2);
        this.config = config;
        this.options = options;
        this.offline = offline;
        setTitle(config.name != null && !config.name.isEmpty() ? config.name : config.type.getName());
        // however it was opened, a console that no licence covers runs in the trial
        appState.selectType(config.type);
        if (!appState.isLicensed())
            controller.startTimer();
    }

    /** The console's model; null until it is connected or opened offline. */
    public AppContext<?> getModel() {
        return model;
    }

    @Override
    public void onStart() {
        if (model != null || backend != null)
            return;
        Registry family = Registry.instance().find(config.type.getName());
        if (offline) {
            Backend driver = family == null ? null : family.createHandler(options);
            AppContext<?> own = driver == null ? null : driver.createModel(null);
            open(own != null ? own : new ChannelContext(config, null, true), null);
            context.setSubtitle("Offline");
            return;
        }
        backend = family == null ? null : family.createHandler(options);
        if (backend == null) {
            context.setSubtitle("No driver for " + config.type.getName());
            return;
        }
        backend.listener = this;
        backend.networkInterface = clock.getStorage().getConfig().primaryInterface;
        context.setSubtitle("Connecting...");
        backend.connect();
        controller.executor.execute(() -> {
            try {
                backend.onConnect(new ConnectArgs(InetAddress.getByName(config.addresses.get(0))));
            } catch (UnknownHostException | IndexOutOfBoundsException e) {
                onError("No address for the console: " + e.getMessage());
            }
        });
    }

    /** Hands the console's model to the controller, and starts the client on it where connected. */
    private void open(AppContext<?> model, BaseClient<?, ?> client) {
        this.model = model;
        this.client = client;
        // the console list's configuration it was opened with, as the web API names the console
        model.services.put(MixerConfig.class, config);
        controller.prepare(model, client);
        try {
            controller.initialize(client == null ? null : client.getSession(), model, client);
        } catch (InitException e) {
            Log.log(context, "The console can't be set up: " + e.getMessage(), 1);
        }
        if (client != null) {
            client.attach(model);
            client.closeListener = this;
            client.start(context);
        }
        controller.start(model, client);
        // the services of the view's controls: the model's channels, its layers, and its resolver as the controller makes it
        model.listChannels();
        layers = new blob.xa.RackModel();
        resolver = controller.createResolver(this);
        layer = new StripLayer(context, model, layers);
        addChild(layer);
        layer.setBounds(posX, posY, width, height);
        String key = (config.type.getName() + "-" + (config.name == null ? "" : config.name)).replaceAll("[^A-Za-z0-9_-]", "_");
        editor = new LayoutEditor(context, this, new java.io.File(clock.getStorage().getDirectory(), "layout-" + key + ".json"));
        addChild(editor);
        layout();
        // the Mixer menu lists the pages this model serves
        context.refresh();
    }

    /** The strips fill the page; the layout editor stands below their name row. */
    @Override
    public void layout(float x, float y, float width, float height) {
        super.layout(x, y, width, height);
        float top = blob.metrics.Dimens.lineHeight * 1.4f;
        if (editor != null)
            editor.setBounds(x, y + top, width, height - top);
    }

    @Override
    public void onDiscovered(DeviceInfo info) {
        synchronized (found) {
            found.put(info.args.address, info.name);
        }
    }

    @Override
    public void onConnected(DeviceInfo info) {
        controller.dispatcher.execute(() -> {
            if (backend == null) {
                info.client.close(null, false);
                return;
            }
            // the Avantis, dLive, GLD and Wing drivers make their console's model; the SQ and Qu/CQ use the channel context
            AppContext<?> own = backend.createModel(info);
            open(own != null ? own : new ChannelContext(config, info.version, false), info.client);
            String name;
            synchronized (found) {
                name = found.getOrDefault(info.args.address, config.type.getName() + " (model " + info.modelId + ")");
            }
            context.setSubtitle(name + ", firmware " + info.version);
        });
    }

    @Override
    public void onError(String message) {
        controller.dispatcher.execute(() -> leave(message));
    }

    /** The client closed: the session ended, e.g. its heartbeat timed out. */
    @Override
    public void onClose(String reason, boolean notify) {
        controller.dispatcher.execute(() -> leave(notify ? reason : null));
    }

    /** Leaves the console: back to the console list, saying why where there is a reason. */
    private void leave(String reason) {
        if (backend == null)
            return;
        if (context.currentPage() != this) {
            disconnect();
            return;
        }
        context.back();
        if (reason != null)
            MessageDialog.showMessage(context, "Disconnected", reason);
    }

    private void disconnect() {
        if (client != null) {
            client.closeListener = null;
            client.close(null, false);
        }
        if (backend != null)
            backend.onClose();
        if (model != null && controller.appContext == model)
            controller.appContext = null;
        client = null;
        backend = null;
    }

    @Override
    public void buildMenu(MenuItem menu) {
        MenuItems.populate(menu);
        // the mixer's pages, opened by their ids
        MenuItem pages = menu.addGroup("Mixer", "mixer", 0);
        int[] ids = {24, 61, 73, 7, 28, 62, 25, 96, 91, 92, 93, 94, 80, 81};
        String[] names = {"Scribble Strip", "Signal Generator", "Talkback", "RTA", "EQ", "Recorder", "Effect Racks", "MS Scenes",
                "Channel Presets", "Input Routing Presets", "Output Routing Presets", "Routing", "Batch edit", "Quick-Gang"};
        for (int i = 0; i < ids.length; i++)
            if (serves(ids[i]))
                pages.addItem(ids[i], names[i], Defaults.noIcon, 0);
        MenuItem layout = menu.addGroup("Layout", "layout", 0);
        layout.addItem(200, editor != null && editor.isEditing() ? "Leave layout editing" : "Edit layout", Defaults.noIcon, 0);
        layout.addItem(201, "Grid", Defaults.noIcon, 0);
    }

    /** The layers of the strips, as the controls see them; null until the model is open. */
    private blob.xa.RackModel layers;
    /** The controls of the console's model by their keys; null until the model is open. */
    private blob.resolver.CommandResolver resolver;
    private final blob.dz.ChannelInfo channelInfo = new blob.dz.ChannelInfo();

    @Override
    public AppContext<?> context() {
        return model;
    }

    @Override
    public blob.resolver.CommandResolver getResolver() {
        return resolver;
    }

    @Override
    public blob.dz.ChannelInfo channelInfo() {
        return channelInfo;
    }

    /** The selected channel, the same the web API selects (kept with the model's services). */
    @Override
    public blob.aaa.ChannelRegistry channelRegistry() {
        return model.channelRegistry();
    }

    @Override
    public blob.xa.RackModel rackModel() {
        return layers;
    }

    /** The console has no gain assist here. */
    @Override
    public blob.ev.GainSettings gainSettings() {
        return null;
    }

    /** The view has no macros. */
    @Override
    public blob.cw.MacroBank macroBank() {
        return null;
    }

    /** Whether the console's model serves the page: holds the values it shows (none before the model is open). */
    private boolean serves(int page) {
        if (model == null)
            return false;
        switch (page) {
            case 61:
                return model.getSignalGenerators().length > 0;
            case 73:
                return model.services.get(blob.audio.Talkback.class) != null;
            case 7:
                return model.rtaSettings != null;
            case 28:
                return !model.eqs.isEmpty();
            case 62:
                return model.multitrack != null;
            case 25:
                return model.effectRack != null;
            case 96:
            case 91:
            case 92:
            case 93:
                return model.presets.get(blob.preset2.PresetManager.class) != null;
            case 94:
                return model instanceof ChannelContext;
            case 80:
                return java.util.Arrays.stream(model.channels).anyMatch(blob.channel.Channel::hasParams);
            case 81:
                return java.util.Arrays.stream(model.strips).anyMatch(strip -> strip.fader != null);
            default:
                return model.strips.length > 0;
        }
    }

    @Override
    public boolean onMenuAction(int itemId, Widget item) {
        if (itemId == 36) {
            context.back();
            return true;
        }
        if (itemId == 5) {
            context.showScreen(appState.createPage(44));
            return true;
        }
        if (itemId == 24 || itemId == 61 || itemId == 7 || itemId == 28 || itemId == 62 || itemId == 73
                || itemId == 25 || itemId == 96 || itemId == 91 || itemId == 92 || itemId == 93 || itemId == 94 || itemId == 58) {
            context.showScreen(appState.createPage(itemId));
            return true;
        }
        if (itemId == 80 && model != null) {
            new blob.batchedit.BatchEditPanel(context, "fader", model).show();
            return true;
        }
        if (itemId == 81 && model != null) {
            new blob.batchedit.QuickGangPanel(context).show();
            return true;
        }
        if (itemId == 200 && editor != null) {
            editor.setEditing(!editor.isEditing());
            context.refresh();
            return true;
        }
        if (itemId == 201 && editor != null) {
            editor.nextGrid();
            return true;
        }
        if (itemId == 27 && layer != null) {
            layer.next();
            return true;
        }
        return false;
    }

    @Override
    public void onDispose() {
        disconnect();
    }
}
