package blob.store;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

/** Writes zip files. */
public final class ZipWriter {
    private ZipWriter() {
    }

    /** Writes the entries of a zip file. */
    public interface Content {
        void write(ZipOutputStream zip) throws IOException;
    }

    /** Writes a zip file with the content given. */
    public static void write(Content content, File file) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            content.write(zip);
        }
    }
}
