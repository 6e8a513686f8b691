package blob.repository;

import blob.data.DataContainer;
import blob.store.ThemeStoreConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Items kept as files in a folder of the program's settings folder, each file holding its item's
 * meta data (name, time) along with its content.
 *
 * @param <T> the type of the items
 */
public abstract class FileRepository<T extends RepositoryItem> {
    /** The folder of the items; null for a repository that only reads what the program ships. */
    protected final File folder;

    protected FileRepository(ThemeStoreConfig config, String folderName, ThemeFolder.Builder folders) {
        this.folder = folders.build(config.directory, folderName);
    }

    protected FileRepository() {
        this.folder = null;
    }

    /** The extension of the item files, with its dot. */
    public abstract String getExtension();

    /** Reads the item of a file. */
    public abstract T loadEntry(File file) throws IOException;

    /** The item of a file whose meta data can't be read: named after the file. */
    public abstract T metaFromFile(File file);

    /** A new item of the meta data read from a file. */
    public abstract T newEntry(String name, long timestamp, String extension, File file, DataContainer m);

    /** Takes the further meta data that a type of item keeps. */
    public abstract T attachEntry(DataContainer m, T item);

    /** Imports an item file from outside the folder. */
    public abstract T importEntry(File file, long lastModified) throws IOException;

    /** The items in the folder, in the order of their file names. */
    public List<T> getThemes() {
        List<T> items = new ArrayList<>();
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return items;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.isFile() || !file.getName().endsWith(getExtension())) {
                continue;
            }
            try {
                items.add(loadEntry(file));
            } catch (IOException e) {
                items.add(metaFromFile(file));
            }
        }
        return items;
    }

    /** Deletes the item's file. */
    public final void delete(T item) {
        item.file.delete();
    }

    /** The item of a file's meta data; a missing name or time is taken from the file. */
    protected final T parseTheme(DataContainer m, File file) {
        String name = m.getString("name", file.getName());
        long timestamp = m.get("timestamp", file.lastModified());
        T item = newEntry(name, timestamp, getExtension(), file, m);
        attachEntry(m, item);
        return item;
    }

    /** Writes an item's meta data. */
    protected final void writeMeta(T item, DataContainer m) {
        m.putString("name", item.getName());
        m.put("timestamp", item.getModified());
    }
}
