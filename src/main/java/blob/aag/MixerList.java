package blob.aag;

import blob.data.DataBinder;
import blob.data.DataEncoder;
import blob.data.FormatException;
import blob.data.JsonCodec;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The saved consoles, each as a JSON file in one folder ("1.json", "2.json", ... in the order they
 * were added).
 */
public final class MixerList implements Iterable<MixerEntry> {
    private final File folder;
    private final List<MixerEntry> entries = new ArrayList<>();

    /** Reads the entries that the folder holds. */
    MixerList(File folder) throws IOException {
        this.folder = folder;
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null)
            return;
        Arrays.sort(files, Comparator.comparingInt(MixerList::number));
        JsonCodec codec = new JsonCodec();
        for (File file : files) {
            MixerEntry entry = new MixerEntry();
            try {
                DataBinder.bind(entry, codec.parse(file), true);
            } catch (FormatException e) {
                throw new IOException(file + ": " + e.getMessage(), e);
            }
            entry.file = file.getName();
            entries.add(entry);
        }
    }

    /** The first entry of the given mixer type, or null. */
    public MixerEntry find(int id) {
        for (MixerEntry entry : entries)
            if (entry.id == id)
                return entry;
        return null;
    }

    /** Adds the entry, unless it is listed, and writes it. */
    public void save(MixerEntry entry) {
        if (!entries.contains(entry))
            entries.add(entry);
        try {
            write(entry);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Takes the entry off the list and deletes its file. */
    public void delete(MixerEntry entry) {
        entries.remove(entry);
        if (entry.file != null) {
            new File(folder, entry.file).delete();
            entry.file = null;
        }
    }

    @Override
    public Iterator<MixerEntry> iterator() {
        return entries.iterator();
    }

    /** Writes every entry. */
    void writeAll() throws IOException {
        for (MixerEntry entry : entries)
            write(entry);
    }

    private void write(MixerEntry entry) throws IOException {
        folder.mkdirs();
        if (entry.file == null) {
            int next = 1;
            for (MixerEntry other : entries)
                if (other.file != null)
                    next = Math.max(next, number(new File(other.file)) + 1);
            entry.file = next + ".json";
        }
        String json = new JsonCodec().toJson(DataEncoder.encode(entry, true));
        Files.writeString(new File(folder, entry.file).toPath(), json, StandardCharsets.UTF_8);
    }

    private static int number(File file) {
        String name = file.getName();
        return Integer.parseInt(name.substring(0, name.length() - ".json".length()));
    }
}
