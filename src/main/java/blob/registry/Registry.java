package blob.registry;

import blob.aew.MixerType;
import blob.avantisdriver.AvantisDriver;
import blob.backend.Backend;
import blob.data.DataContainer;
import blob.dlivedriver.DLiveDriver;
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
    /** The families; empty in an entry. */
    public final List<Registry> entries = new ArrayList<>();
    private final int id;
    private final String name;

    private Registry() {
        id = -1;
        name = null;
        for (MixerType type : MixerType.values())
            entries.add(new Registry(type.getName()));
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
}
