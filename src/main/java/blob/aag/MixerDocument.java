package blob.aag;

import blob.data.DataBinder;
import blob.data.DataContainer;
import blob.data.DataEncoder;
import blob.data.FormatException;
import blob.data.JsonCodec;
import blob.persist.Persist;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The consoles the program keeps in its settings folder: the saved list (folder "mixers"), and in
 * "mixers.json" the last used console as type id and name, the MIDI port passed on to
 * a console that is set up, and the IDCAs that the web API keeps (/app/idcas).
 */
public final class MixerDocument {
    private static final String FILE = "mixers.json";
    public final MixerList mixers;
    /** The id of the last used console's type; -1 for none. */
    @Persist
    public int mixerIndex = -1;
    @Persist
    public String mixerName;
    @Persist
    public String midiPort;
    /** The IDCAs in their order, each with the fields its client gave it. */
    @Persist
    public final List<DataContainer> idcas = new ArrayList<>();
    private final File directory;

    private MixerDocument(File directory, MixerList mixers) {
        this.directory = directory;
        this.mixers = mixers;
    }

    /** Reads the document from the settings folder; what is missing there starts empty. */
    public static MixerDocument load(File directory) throws IOException {
        MixerDocument document = new MixerDocument(directory, new MixerList(new File(directory, "mixers")));
        File file = new File(directory, FILE);
        if (file.exists()) {
            try {
                DataBinder.bind(document, new JsonCodec().parse(file), true);
            } catch (FormatException e) {
                throw new IOException(file + ": " + e.getMessage(), e);
            }
        }
        return document;
    }

    /** Writes the document and every entry of the list. */
    public void save() throws IOException {
        directory.mkdirs();
        String json = new JsonCodec().toJson(DataEncoder.encode(this, true));
        Files.writeString(new File(directory, FILE).toPath(), json, StandardCharsets.UTF_8);
        mixers.writeAll();
    }
}
