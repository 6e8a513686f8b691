package blob.abb;

import blob.akw.MixerRecord;
import blob.cf.Config;
import blob.data.DataBinder;
import blob.data.DataEncoder;
import blob.data.FormatException;
import blob.data.JsonCodec;
import blob.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * What the program keeps between runs: its on/off settings, and in its settings folder its config
 * ("config.json") and the console used last ("last_mixer.json").
 */
public final class Storage {
    public final Settings settings;
    private final File directory;
    private Config config;
    /** The RTA view's preferences ("rta.json"). */
    public final blob.prefs.PreferenceStore rtaPreferences;

    public Storage(Settings settings, File directory) {
        this.settings = settings;
        this.directory = directory;
        this.rtaPreferences = new blob.prefs.PreferenceStore(new File(directory, "rta.json"));
    }

    /** The settings folder. */
    public File getDirectory() {
        return directory;
    }

    /** Read from the settings folder the first time. */
    public Config getConfig() {
        if (config == null) {
            Config read = new Config();
            try {
                read(new File(directory, "config.json"), read);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            config = read;
        }
        return config;
    }

    /** Writes the config to the settings folder. */
    public void saveConfig() throws IOException {
        directory.mkdirs();
        String json = new JsonCodec().toJson(DataEncoder.encode(getConfig(), true));
        Files.writeString(new File(directory, "config.json").toPath(), json, StandardCharsets.UTF_8);
    }

    /** The console used last, or null when none was recorded. */
    public MixerRecord getMixerRecord() throws IOException {
        File file = new File(directory, "last_mixer.json");
        if (!file.exists())
            return null;
        MixerRecord record = new MixerRecord();
        read(file, record);
        return record;
    }

    /** Binds the file's values to the target; a missing file leaves it as it is. */
    private static void read(File file, Object target) throws IOException {
        if (!file.exists())
            return;
        try {
            DataBinder.bind(target, new JsonCodec().parse(file), true);
        } catch (FormatException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }
}
