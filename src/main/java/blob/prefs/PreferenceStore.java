package blob.prefs;

import blob.data.DataContainer;
import blob.data.JsonCodec;
import blob.errors.StorageException;
import blob.options.Option;
import blob.property.Property;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A view's own preferences, kept as JSON in a file of the settings folder: read once, held, and
 * written on {@link #save}. The RTA's are under "style", "rtaAveraging" and "rtaO" (peak hold).
 */
public final class PreferenceStore {
    private final File file;
    private DataContainer data;
    /** The RTA's peak hold, under "rtaO". */
    public final Option<Boolean> rtaOptions;

    public PreferenceStore(File file) {
        this.file = file;
        Property<Boolean> peakHold = new Property<>(true);
        peakHold.set(load().getBoolean("rtaO", true), null);
        peakHold.addListener((on, source) -> load().put("rtaO", on));
        rtaOptions = new Option<>("Peak hold", peakHold);
    }

    /** The preferences, read from the file the first time (empty when there is none). */
    public DataContainer load() {
        if (data == null) {
            try {
                data = file.exists() ? new JsonCodec().parse(file) : new DataContainer();
            } catch (IOException e) {
                data = new DataContainer();
            }
        }
        return data;
    }

    /** Writes the preferences; they are held as data from now on. */
    public void save(DataContainer data, boolean backup) throws StorageException {
        this.data = data;
        rtaOptions.value.set(data.getBoolean("rtaO", true), this);
        try {
            file.getParentFile().mkdirs();
            if (backup && file.exists())
                Files.copy(file.toPath(), new File(file.getPath() + ".bak").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            Files.writeString(file.toPath(), new JsonCodec().toJson(data), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new StorageException("Can't write " + file, e);
        }
    }
}
