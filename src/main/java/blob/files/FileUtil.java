package blob.files;

import blob.concurrency.pools.AssetOpener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads and writes files. */
public final class FileUtil {
    private FileUtil() {
    }

    /** The file name without its extension. */
    public static String baseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** Reads the UTF-8 text of a stream and closes it. */
    public static String readString(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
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
}
