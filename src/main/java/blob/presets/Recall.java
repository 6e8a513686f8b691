package blob.presets;

import blob.app.AppContext;
import blob.data.DataContainer;
import blob.aac.MixerConfig;
import blob.mixers.Group;
import blob.mixers.Mixer;
import blob.property.Property;
import blob.scene.SceneEntry;

/**
 * The values of a part of the console, captured to be saved as a preset and recalled from one:
 * a subclass captures its part's values into {@link #data} and sets them back on apply. Saved, the
 * values go with the entry's meta data: name, console name and family, scope flags, time.
 */
public abstract class Recall {
    protected final AppContext<?> app;
    /** The captured values, by their keys. */
    protected DataContainer data = new DataContainer();
    /** The scope flags the values were captured with. */
    protected int flags;
    private SceneEntry meta;

    protected Recall(AppContext<?> app) {
        this.app = app;
    }

    /** The entry to save the captured values under that name, from this console. */
    public SceneEntry entry(String name) {
        meta = new SceneEntry();
        meta.name = name;
        meta.consoleType = consoleType(app);
        meta.mixer = meta.consoleType == null ? "" : meta.consoleType.getLabel();
        meta.flags = flags;
        meta.modified = System.currentTimeMillis();
        return meta;
    }

    /** The entry's meta data and the captured values, as they are saved. */
    public DataContainer toData() {
        DataContainer d = new DataContainer();
        if (meta == null)
            entry(""); // captured with no name (e.g. through the web API)
        meta.flags = flags;
        d.putString("name", meta.name);
        d.putString("mixer", meta.mixer);
        d.putString("console", meta.consoleType == null ? null : meta.consoleType.getLabel());
        d.putInt("flags", meta.flags);
        d.put("timestamp", meta.modified);
        d.put("data", data);
        return d;
    }

    /** Takes the values of saved data, to apply them. */
    public void read(DataContainer saved) {
        DataContainer d = saved.child("data");
        data = d != null ? d : new DataContainer();
        flags = saved.getInt("flags", 0);
    }

    /** The type of console the model is of (the registry's entry of its family); null where unknown. */
    public static Mixer consoleType(AppContext<?> app) {
        Group group = app.getState().groupRef.get();
        if (group == null || !(app.config instanceof MixerConfig config))
            return null;
        for (Mixer mixer : group.components)
            if (config.type.getName().startsWith(mixer.getLabel()))
                return mixer;
        return null;
    }

    /** Called when the recall is done with. */
    public void finish() {
    }

    /** Keeps a property's value under the key. */
    protected static void put(DataContainer to, String key, Property<?> property) {
        if (property != null && property.get() != null)
            to.put(key, property.get());
    }

    /** Sets a property to the value kept under the key, where one is; false where none is. */
    @SuppressWarnings("unchecked")
    protected final boolean take(DataContainer from, String key, Property<?> property) {
        if (property == null || from.values.get(key) == null || property.get() == null)
            return false;
        ((Property<Object>) property).set(from.get(key, property.get()), this);
        return true;
    }
}
