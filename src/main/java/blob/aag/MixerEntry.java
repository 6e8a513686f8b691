package blob.aag;

import blob.aac.MixerConfig;
import blob.aew.MixerType;
import blob.data.DataContainer;
import blob.persist.Persist;

import java.util.ArrayList;
import java.util.List;

/**
 * A console in the saved list: its type, the name the user gave it, the network addresses it is
 * reached at and its type's settings (the port under "port").
 */
public final class MixerEntry {
    /** The id of its {@link MixerType}. */
    @Persist
    public int id;
    @Persist
    public String name;
    @Persist
    public final List<String> connections = new ArrayList<>();
    @Persist
    public DataContainer options = new DataContainer();
    /** The name of its file in the list's folder; null until the list saved it. */
    String file;

    /** What connecting to the console takes. */
    public MixerConfig createConfig() {
        MixerType type = MixerType.forId(id);
        return new MixerConfig(type, name, connections, options.getInt("port", type.getDefaultPort()));
    }
}
