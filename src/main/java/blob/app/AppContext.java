package blob.app;

import blob.aaa.ServiceHub;
import blob.analyzer.AnalyzerPanel;
import blob.channel.Channel;
import blob.console.ConsoleState;
import blob.control.ControlGroup;
import blob.dw.Effect;
import blob.dw.Strip;
import blob.eh.ChannelTable;
import blob.eh.ChannelType;
import blob.equalizer2.EffectRack;
import blob.multitrack.MultitrackSource;
import blob.nodes.ValueNode;
import blob.playlist.Playlist;
import blob.preset2.PresetSection;
import blob.xe.Protocol;
import blob.xn.Overlay;
import blob.zu.BaseClient;
import blob.core.BaseController;
import blob.property.PropertyStore;
import blob.resolver.CommandResolver;
import blob.resolver.ControlFactory;
import blob.layout.ChannelLayout;
import blob.layout.ChannelRange;
import blob.layout.StripLayout;
import blob.plugin.PluginModel;
import blob.routes.Route;
import blob.routes.RouteLayout;
import blob.sources.OutputGroup;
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
    /** The model's named values, as {@link #getControls} gives them. */
    protected final ControlGroup controls = new ControlGroup();
    /** What the console reported of itself, as {@link #getState} gives it. */
    protected final ConsoleState state = new ConsoleState();
    /** The model's {@link #createResolver} and {@link #createTasks}, as {@link #getModules} hands them on. */
    private final Factory factory = new Factory() {
        @Override
        public CommandResolver createResolver(ServiceHub hub) {
            return AppContext.this.createResolver(hub);
        }

        @Override
        public List<Task> createTasks(BaseController controller) {
            return AppContext.this.createTasks(controller);
        }
    };
    /** The console's state by name. */
    public final PropertyStore properties = new PropertyStore();
    /** What the console's model is built with, by type, such as its command paths. */
    public final Lookup services = new Lookup();
    /** The console's preset lists, by type. */
    public final Lookup presets = new Lookup();
    /** The console's effects rack; null where the model has none. */
    public EffectRack<?> effectRack;
    private final blob.racks.RackSet rackSet = new blob.racks.RackSet();

    /** The effects rack pages that are open (blob.fxrack.FxRackOverview). */
    public blob.racks.RackSet getRackSet() {
        return rackSet;
    }
    /** The section of the console's current scene: its channels' labels, its layer and scene. */
    public PresetSection room;
    /** Levels drawn over the channels; null where the console sends none. */
    public Overlay overlay;
    /** The strips that the console's data packets address, in their order. */
    public Strip[] targets = new Strip[0];
    /** The console's strips in the order of its layout's blocks (for the SQ and Qu, the same array as targets). */
    public Strip[] strips = new Strip[0];
    /** The blocks of {@link #strips} by kind. */
    public final StripLayout layout = new StripLayout();
    /** The console's analyser; null where it has none. */
    public PluginModel pluginModel;
    /** The console's RTA settings (source, channel, pre/post); null where it has none. */
    public blob.analyzer.RtaSettings rtaSettings;
    /** Where whole-state packets are applied; null where the console sends none. */
    public Object stateSource;
    /** The console's playlists; null where it has none. */
    public Library library;
    /** The console's recorder; null where it has none. */
    public MultitrackSource multitrack;
    /** The client of the console's connection, once attached; null offline. */
    public BaseClient<?, ?> connection;
    /** The console's channels, in order: its channel types' channels one type after another. */
    public Effect[] sources = new Effect[0];
    /** The console's channel types with their channels. */
    public final ChannelTable channelTable = new ChannelTable();
    /** The console's audio players; none where it has none. */
    public Object[] audioPlayers = new Object[0];
    /** The show the console steps through; null where it has none. */
    public Object show;

    public BaseClient<?, ?> getConnection() {
        return connection;
    }

    /** The dispatcher of the console's connection; null offline or where the connection has none. */
    public blob.zx.Dispatcher getDispatcher() {
        return connection == null ? null : connection.getDispatcher();
    }

    /** The console's device as its model holds it (the Wing's session, blob.wingnet.WingHost); null where it holds none. */
    public Object device;
    /** The console's devices that one at a time is the active one (blob.portselect.PortSelectorPanel). */
    public final List<blob.device.Device> devices = new java.util.ArrayList<>();

    /** The console's signal routes, in order. */
    public final List<Route> routes = new java.util.ArrayList<>();
    /** The blocks of the routes, by kind. */
    public final RouteLayout routingConfig = new RouteLayout();
    /** The blocks of the console's channels, by kind, for routing; all empty until the driver sets them. */
    public ChannelLayout channelLayout = new ChannelLayout("", new int[0], 0);
    /** The groups of output sets, one per slot; empty where the model has none. */
    public final List<OutputGroup> outputGroups = new java.util.ArrayList<>();
    /** The ids of linked routes, in their order within their link group. */
    public int[] orderIds = new int[0];
    /** The output sources of the routes by route id, one per slot; empty where the model has none. */
    public final Map<Integer, List<ValueNode>> outputSources = new HashMap<>();

    /** The output source of that route at that slot, or null. */
    public ValueNode outputSource(int id, int slot) {
        List<ValueNode> list = outputSources.get(id);
        return list != null && slot >= 0 && slot < list.size() ? list.get(slot) : null;
    }

    /** The console's configuration, as its driver gives it; null where it gives none. */
    public C config;
    /** The meter settings: the scale this console's meters are drawn in. */
    public final blob.levels.MeterSettings meterSettings = new blob.levels.MeterSettings();
    /** The ranges of the console's EQ, as the EQ pages show them. */
    public final blob.band.BandSetting bandSetting = new blob.band.BandSetting();
    /** The console's EQs by channel and which of the channel's EQs (a PEQ is a blob.band.BandModel); empty where the model has none. */
    public final Map<blob.key.BandKey, blob.equalizer2.EqModel> eqs = new HashMap<>();
    /** The console's channels: the Avantis' and dLive's in their config's layout, the SQ's strips by group (see {@link #catalog}); none elsewhere. */
    public Channel[] channels = new Channel[0];
    /** The console's mixes by their number, as the mix preset page offers them for a target (the SQ's Mix 1-12); none elsewhere. */
    public final List<blob.entries.ListEntry<blob.mixes.Mix>> mixes = new java.util.ArrayList<>();

    /** What a control works on, as a link: its channel's name where it works a channel, else the control's title. */
    public blob.link.Link resolve(blob.control.Control control) {
        Effect channel = control instanceof blob.cs.EffectBase ? effectAt(((blob.cs.EffectBase) control).resolveIndex()) : null;
        blob.property.Property<String> name = channel != null ? channel.name : new blob.property.Property<>(control.getTitle());
        return new blob.link.Link(new blob.link.Link.Target(new blob.link.Link.Info(name), null));
    }

    /** The channel of a mix by its number (-1: the main mix), null where there is none. */
    public Channel getChannel(int mix) {
        if (mix < 0)
            return layout.mains.count > 0 && layout.mains.start < channels.length ? channels[layout.mains.start] : null;
        for (blob.entries.ListEntry<blob.mixes.Mix> entry : mixes)
            if (entry.index == mix)
                return entry.getValue().channel;
        return null;
    }

    /** What scenes (blob.scene) read of the model: its channel types. */
    public final blob.types.ConsoleModel model = new blob.types.ConsoleModel(this);

    /** The effects racks as scenes store them; null where the console has none. */
    public blob.fx.FxConsole console;
    /** The channels by group with their parameters, as the batch edit lists them. */
    public final blob.params.ParamCatalog catalog = new blob.params.ParamCatalog(this);
    /** The parts the console's views register for its drivers to find, such as the meter bank. */
    public final Lookup registry = new Lookup();
    /** The console's analyser (RTA) while a view shows it; null otherwise. */
    public AnalyzerPanel analyzer;
    /** Whether the console is only watched (read-only), as its driver reports it. */
    public final Status status = new Status();
    /** The texts and ranges the model's values are shown with. */
    public final Resources resources = new Resources();
    /** Whether the console's AUX outputs work as headphone mixes. */
    public boolean headphoneMixMode;

    public void setHeadphoneMixMode(boolean on) {
        headphoneMixMode = on;
    }

    /** The routes of a block. */
    public List<Route> routesOf(ChannelLayout.Block block) {
        return routes.subList(block.index, block.index + block.count);
    }

    /** The routes that pass the filter, in their order. */
    public List<Route> routesWhere(java.util.function.Predicate<Route> filter) {
        return routes.stream().filter(filter).collect(java.util.stream.Collectors.toList());
    }

    /** The strips of a block. */
    public List<Strip> stripsOf(ChannelRange range) {
        return java.util.Arrays.asList(strips).subList(range.start, range.start + range.count);
    }

    /** The console's strips by group, as the scribble strips list them. */
    public final blob.mixer.Mixer mixer = new blob.mixer.Mixer(this);

    /** The group's strips, in order (see {@link blob.mixer.Mixer#getBindings}). */
    public List<blob.binding.ChannelBinding> getBindings(blob.channel.ChannelGroup group) {
        return mixer.getBindings(group);
    }

    /** The channel the user has selected, kept with the model's services: the mixer view's and the web API's. */
    public blob.aaa.ChannelRegistry channelRegistry() {
        synchronized (services) {
            blob.aaa.ChannelRegistry registry = services.get(blob.aaa.ChannelRegistry.class);
            if (registry == null)
                services.put(blob.aaa.ChannelRegistry.class, registry = new blob.aaa.ChannelRegistry());
            return registry;
        }
    }

    /**
     * Lists the strips as the console's channels for the controls that pick one: a channel type for
     * each group of {@link #mixer}, and {@link #sources} in their order, each channel with its strip's
     * fader and mute ("strip.fader", "strip.mute"). Done once; the strips are the model's from then on.
     */
    public void listChannels() {
        if (sources.length > 0 || strips.length == 0)
            return;
        List<Effect> all = new java.util.ArrayList<>();
        List<blob.channel.ChannelGroup> groups = mixer.getGroups();
        for (int g = 0; g < groups.size(); g++) {
            ChannelType type = new ChannelType(g, groups.get(g).name);
            for (int i = groups.get(g).offset; i < groups.get(g).offset + groups.get(g).size; i++) {
                Effect channel = new Effect(i, strips[i].channel.label.name);
                if (strips[i].fader != null)
                    channel.values.put("strip.fader", strips[i].fader);
                if (strips[i].mute != null)
                    channel.values.put("strip.mute", strips[i].mute);
                type.channels.add(channel);
                all.add(channel);
            }
            channelTable.types.add(type);
        }
        sources = all.toArray(new Effect[0]);
    }

    /** The console's signal generators, as its model makes them; none unless it does. */
    protected blob.audio.SignalGenerator[] signalGenerators = new blob.audio.SignalGenerator[0];
    private blob.sync.Subscriptions subscriptions;

    public blob.audio.SignalGenerator[] getSignalGenerators() {
        return signalGenerators;
    }

    /** The updates the program asks the console for, sent over its connection (none offline). */
    public blob.sync.Subscriptions getSubscriptions() {
        if (subscriptions == null)
            subscriptions = new blob.sync.Subscriptions(this);
        return subscriptions;
    }

    /** The console's meters: the strips whose levels the meter frames set (see {@link Meters}). */
    public Meters getMeters() {
        return () -> strips;
    }

    /** The console's meters. */
    public interface Meters {
        /** The strips, with the levels the meter frames set. */
        Strip[] getSource();
    }

    /** The channels of that type. */
    public List<Effect> effectsOf(ChannelType type) {
        return type.channels;
    }

    /** The channel at that index of {@link #sources}, or null. */
    public Effect effectAt(int index) {
        return index >= 0 && index < sources.length ? sources[index] : null;
    }

    /** The resolver of the console's controls: the model's values by their names. */
    public CommandResolver createResolver(ServiceHub hub) {
        return new ControlFactory(hub);
    }

    /** The tasks the controller runs while it is connected to the console; none. */
    public List<Task> createTasks(BaseController controller) {
        return List.of();
    }

    /** Reads the console's data packets; null where the driver sets the values itself. */
    public Protocol getProtocolHandler() {
        return null;
    }

    /** The controls that the console's state is shown and changed through. */
    public ControlGroup getControls() {
        return controls;
    }

    /** What the console's driver brings along: the model's resolver and tasks. */
    public Modules getModules() {
        return new Modules(factory);
    }

    /** Whether the console only allows restricted use. */
    public boolean isRestricted() {
        return false;
    }

    /** What the console reports of itself. */
    public ConsoleState getState() {
        return state;
    }

    /** Whether the console is worked with offline, without a connection. */
    public abstract boolean isOffline();

    /** The console's address on the network. */
    public abstract InetSocketAddress getHost();

    /** The feature set of the console's model and firmware (its settings, such as "localIo"); null where the driver has none. */
    public blob.features.FeatureSet getFeatureSet() {
        return null;
    }

    /** What a console's driver reports of the console's use. */
    public static final class Status {
        /** True while the console is only watched: the driver starts no analyser and effect meters. */
        public boolean readOnly;
    }

    /** The texts and ranges the model's values are shown with. */
    public static final class Resources {
        /** The range of an input's preamp gain; null where the console's model sets none. */
        public blob.param.OptionParam gainRange;

        /** The text shown for the key: the key itself, as the program holds no texts of its own. */
        public String getString(String key) {
            return key;
        }
    }

    /** Objects kept by their type. */
    public static final class Lookup {
        private final Map<Class<?>, Object> items = new HashMap<>();

        /** The object kept under the key's type, or null. */
        public <T> T lookup(ComponentKey<T> key) {
            return get(key.type);
        }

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
