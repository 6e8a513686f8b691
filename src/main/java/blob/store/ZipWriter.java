package blob.store;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes zip files. */
public final class ZipWriter {
    private ZipWriter() {
    }

    /** Writes the entries of a zip file. */
    public interface Content {
        void write(ZipOutputStream zip) throws IOException;
    }

    /** Decides whether an entry, named by its path in the zip, goes into it. */
    public interface EntryFilter {
        boolean accept(String entryName);
    }

    /** Writes a zip file with the content given. */
    public static void write(Content content, File file) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            content.write(zip);
        }
    }

    /**
     * Writes a zip file of a folder's files under their paths in the folder, then the extra content;
     * entries that a filter refuses are left out, and so is the zip file itself where it lies in the folder.
     */
    public static void write(File dir, File target, Content extra, EntryFilter... filters) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target))) {
            writeFiles(zip, dir, "", target, filters);
            extra.write(zip);
        }
    }

    private static void writeFiles(ZipOutputStream zip, File dir, String prefix, File target, EntryFilter[] filters)
            throws IOException {
        for (File file : dir.listFiles()) {
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                writeFiles(zip, file, name + '/', target, filters);
            } else if (!file.equals(target) && accepts(filters, name)) {
                zip.putNextEntry(new ZipEntry(name));
                Files.copy(file.toPath(), zip);
                zip.closeEntry();
            }
        }
    }

    private static boolean accepts(EntryFilter[] filters, String name) {
        for (EntryFilter filter : filters) {
            if (!filter.accept(name)) {
                return false;
            }
        }
        return true;
    }
}
