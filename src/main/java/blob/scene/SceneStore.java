package blob.scene;

import blob.data.DataContainer;
import blob.data.JsonCodec;
import blob.errors.StorageException;
import blob.mixers.Group;
import blob.mixers.Mixer;
import blob.presets.Recall;
import blob.util.DateFormats;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Saved presets as JSON files in a folder (a subfolder each kind of preset), with folders of their
 * own: lists the current folder, enters folders, saves, renames, deletes and moves entries.
 */
public final class SceneStore {
    private static final String SUFFIX = ".json";
    private final File root;
    private File base, current;

    private SceneStore(File root) {
        this.root = root;
    }

    public static SceneStore open(File root) throws StorageException {
        root.mkdirs();
        if (!root.isDirectory())
            throw new StorageException("Can't open the preset folder " + root, null);
        return new SceneStore(root);
    }

    /** The entries of the current folder of the kind's subfolder: folders first, in name order. */
    public List<SceneEntry> list(String kind) {
        openKind(kind);
        List<SceneEntry> entries = new ArrayList<>();
        File[] files = current.listFiles();
        if (files == null) return entries;
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                SceneEntry e = new SceneEntry();
                e.folder = true;
                e.name = file.getName();
                e.file = file;
                e.modified = file.lastModified();
                entries.add(e);
            } else if (file.getName().endsWith(SUFFIX)) {
                try {
                    entries.add(meta(file, read(file)));
                } catch (IOException ignored) {
                    // a file that is no preset is not listed
                }
            }
        }
        return entries;
    }

    /** Makes the kind's subfolder (made where missing) the current folder, unless the store is already in it. */
    public void openKind(String kind) {
        File kindFolder = new File(root, kind);
        if (!kindFolder.equals(base)) {
            base = current = kindFolder;
            base.mkdirs();
        }
    }

    /** The entry that leads up a folder; null in the kind's own folder. */
    public SceneEntry parent() {
        if (current == null || current.equals(base)) return null;
        SceneEntry e = new SceneEntry();
        e.folder = true;
        e.name = "..";
        e.file = current.getParentFile();
        return e;
    }

    /** Makes the folder the current one; an entry that is no folder leaves it. */
    public void openFolder(SceneEntry folder) {
        if (folder.isFolder())
            current = folder.file;
    }

    public void createFolder(String name) {
        new File(current, DateFormats.toFileName(name)).mkdirs();
    }

    /** Saves the recall's values as a new entry of the current folder under the name. */
    public SceneEntry find(Recall recall, String name) {
        SceneEntry e = recall.entry(name);
        File file = new File(current, DateFormats.toFileName(name) + SUFFIX);
        for (int i = 2; file.exists(); i++)
            file = new File(current, DateFormats.toFileName(name) + "_" + i + SUFFIX);
        e.file = file;
        save(recall.toData(), e);
        return e;
    }

    public static DataContainer read(SceneEntry entry) throws IOException {
        return read(entry.file);
    }

    private static DataContainer read(File file) throws IOException {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new JsonCodec().parse(in);
        }
    }

    /** Renames the entry (its name and its file). */
    public void write(SceneEntry entry, String name) throws IOException {
        File target = new File(entry.file.getParentFile(), DateFormats.toFileName(name) + (entry.folder ? "" : SUFFIX));
        if (!entry.folder) {
            DataContainer d = read(entry.file);
            d.putString("name", name);
            Files.writeString(entry.file.toPath(), new JsonCodec().toJson(d), StandardCharsets.UTF_8);
        }
        Files.move(entry.file.toPath(), target.toPath());
        entry.file = target;
        entry.name = name;
    }

    /** Writes the data into the entry's file. */
    public void save(DataContainer data, SceneEntry entry) {
        try {
            Files.writeString(entry.file.toPath(), new JsonCodec().toJson(data), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Deletes the entry's file, or the folder with all it holds. */
    public void delete(SceneEntry entry) {
        deleteTree(entry.file);
    }

    private static void deleteTree(File file) {
        File[] files = file.listFiles();
        if (files != null)
            for (File f : files) deleteTree(f);
        file.delete();
    }

    public static void export(SceneEntry entry, File file) throws IOException {
        Files.copy(entry.file.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Moves a file (one cut before) into the current folder. */
    public void deleteFile(File file) throws IOException {
        Files.move(file.toPath(), new File(current, file.getName()).toPath());
    }

    /** Copies a file (one copied before) into the current folder. */
    public void restoreFile(File file) throws IOException {
        File target = new File(current, file.getName());
        if (target.equals(file))
            target = new File(current, "Copy of " + file.getName());
        Files.copy(file.toPath(), target.toPath());
    }

    private static SceneEntry meta(File file, DataContainer d) {
        SceneEntry e = new SceneEntry();
        e.file = file;
        e.name = d.getString("name", file.getName());
        e.mixer = d.getString("mixer", "");
        e.flags = d.getInt("flags", 0);
        e.modified = d.get("timestamp", file.lastModified());
        String console = d.getString("console", null);
        for (Group group : Mixer.getRegistry().groups)
            for (Mixer mixer : group.components)
                if (mixer.getLabel().equals(console))
                    e.consoleType = mixer;
        return e;
    }
}
