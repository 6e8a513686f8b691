package blob.registry;

import blob.aew.MixerType;
import blob.avantisdriver.AvantisDriver;
import blob.backend.Backend;
import blob.data.DataContainer;
import blob.dlivedriver.DLiveDriver;
import blob.gld.GldPlugin;
import blob.mapping.Mapper;
import blob.ports.Port;
import blob.wing.WingModel;
import blob.aaa.ServiceHub;
import blob.choice.LabeledValue;
import blob.features.FeatureSet;
import blob.models.Component;
import blob.models.ModelVariant;
import blob.panels.Panel;
import blob.ui.UiProvider;
import blob.versions.Version;
import blob.viewmodels.ViewModel;
import blob.sq.MixerConnection;
import blob.sq.QuConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * The console families the program supports, as licences and the last used mixer record name
 * them. The registry that {@link #instance()} gives holds one entry per family; an entry has the
 * family's name and the id of its {@link MixerType}.
 */
public class Registry {
    private static final Registry INSTANCE = new Registry();
    /** The program's name, as the web API's /info gives it. */
    public final String appName = "Mixing Station";
    /** The families; empty in an entry. */
    public final List<Registry> entries = new ArrayList<>();
    private final int id;
    private final String name;

    private Registry() {
        id = -1;
        name = null;
        for (MixerType type : MixerType.values()) {
            // GLD and Wing have entries of their own (blob.gld.GldPlugin, blob.wing.WingModel)
            Registry entry = type == MixerType.GLD ? new GldPlugin() : type == MixerType.WING ? new WingModel()
                    : new Registry(type.getName());
            entry.owner = this;
            entries.add(entry);
        }
    }

    /** An entry for the family of the given name. */
    protected Registry(String name) {
        int id = -1;
        for (MixerType type : MixerType.values())
            if (type.getName().equals(name))
                id = type.getId();
        this.id = id;
        this.name = name;
    }

    public static Registry instance() {
        return INSTANCE;
    }

    /** The entry of the family of the given name, or null. */
    public Registry find(String name) {
        for (Registry entry : entries)
            if (entry.name.equals(name))
                return entry;
        return null;
    }

    /**
     * Creates the family's driver for a console with the given options (its entry's in the console
     * list); null for a family whose driver is not in the program.
     */
    public Backend createHandler(DataContainer options) {
        switch (MixerType.forId(id)) {
            case SQ:
                return new MixerConnection(options);
            case QU:
                return new QuConnection(options);
            case AVANTIS:
                return new AvantisDriver(options);
            case DLIVE:
                return new DLiveDriver(options);
            case GLD:
                return createHandler(options, null);
            case WING:
                return createView(options, null);
            default:
                return null;
        }
    }

    /** The id of the family's {@link MixerType}. */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    // What a family's own entry (the Wing's, blob.wing.WingModel) tells of itself; the plain entries keep these defaults.

    /** The settings that the family's feature sets are made for (see {@link #createEffects}). */
    protected final Component component = new Component();

    /** The family's driver factory under the Wing's name; the plain entries have theirs in {@link #createHandler}. */
    public Backend createView(DataContainer options, ViewModel model) {
        return null;
    }

    public int getSlotCount() {
        return 0;
    }

    /** The name of the family's images; null for none. */
    public String getResourceName() {
        return null;
    }

    public int getFamilyId() {
        return id;
    }

    /** The key the family's settings are stored under. */
    public String getKey() {
        return name;
    }

    /** The family's console models. */
    public List<ModelVariant> getVariants() {
        return new ArrayList<>();
    }

    /** The names of the family's mix channels, for picking one. */
    @SuppressWarnings("unchecked")
    public LabeledValue<String>[] getChannelNames() {
        return new LabeledValue[0];
    }

    /** The firmware version in the reported text, as the family's feature sets name versions; null for none. */
    public Version parseRouting(String routing) {
        return null;
    }

    /** The family's feature sets for a console model, newest first; none for a family without them. */
    public FeatureSet[] createEffects(int variant) {
        return new FeatureSet[0];
    }

    /** The feature set of a firmware none of {@link #createEffects} covers. */
    public FeatureSet getDefaultFx(int variant) {
        return null;
    }

    /** The family's own UI parts; null for none. */
    public UiProvider createUi() {
        return null;
    }

    /** The panels the mixer view shows for the family's console. */
    public List<Panel> getPanels(ServiceHub hub) {
        return new ArrayList<>();
    }

    // What the GLD's entry (blob.gld.GldPlugin) tells of itself; the plain entries keep these defaults.

    /** The registry that holds this entry; null for the registry itself. */
    protected Registry owner;

    /** The family's driver factory under the GLD's name: the same as {@link #createView}. */
    public Backend createHandler(DataContainer options, ViewModel layout) {
        return createView(options, layout);
    }

    /** How many I/O slots (see {@link #createPorts}) the family's consoles have. */
    public int getChannelCount() {
        return 0;
    }

    /** The name the family's files are kept under; null for none. */
    public String getIdentifier() {
        return null;
    }

    /** The version of the family's entry. */
    public int getVersion() {
        return 0;
    }

    /** The firmware version in a console's text, in the GLD's form; null for a family without one. */
    public Version parseAddress(String name) {
        return null;
    }

    /** The family's console models, under the GLD's name. */
    public List<ModelVariant> getModels() {
        return getVariants();
    }

    /** The names of the family's mixes, for picking one, under the GLD's name. */
    public LabeledValue<String>[] getOptions() {
        return getChannelNames();
    }

    /** The form of the values on the family's wire; null for a family with its own packets. */
    public Mapper createMapper() {
        return null;
    }

    /** The family's short name, under the GLD's name: the same as {@link #getKey}. */
    public String getLabel() {
        return getKey();
    }

    /** The family's I/O ports in a slot; none for a family without them. */
    public Port[] createPorts(int slot) {
        return new Port[0];
    }
}
