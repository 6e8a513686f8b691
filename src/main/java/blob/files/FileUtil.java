package blob.files;

import blob.concurrency.pools.AssetOpener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

/** Reads and writes files. */
public final class FileUtil {
    private FileUtil() {
    }

    /** The file name without its extension. */
    public static String baseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** Reads the rest of a stream's bytes; the stream stays open. */
    public static byte[] readBytes(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    public static String readString(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Reads the UTF-8 text of a file. */
    public static String readString(File file) throws IOException {
        return readString(new FileInputStream(file));
    }

    /** The names of the zip file's entries. */
    public static List<String> entryNames(List<ZipEntry> entries) {
        List<String> names = new ArrayList<>();
        for (ZipEntry entry : entries)
            names.add(entry.getName());
        return names;
    }

    /** Writes the text to the file as UTF-8. */
    public static void writeString(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts watching the files of a folder, off the calling thread. */
    public static FileCheck checkAsync(File dir) {
        FileCheck check = new FileCheck(dir);
        AssetOpener.executor().execute(check::start);
        return check;
    }

    /** Deletes a folder with everything in it, or a file. */
    public static void deleteRecursively(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        Files.deleteIfExists(file.toPath());
    }

    /**
     * Copies the files of a folder into another, replacing files of the same name; with recursive,
     * its subfolders too. Files and folders the filter refuses are left out.
     */
    public static void copy(File from, File to, boolean recursive, FileFilter filter) throws IOException {
        to.mkdirs();
        for (File file : from.listFiles(filter)) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                if (recursive) {
                    copy(file, target, true, filter);
                }
            } else {
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
