package blob.files;

import java.io.File;
import java.io.FileFilter;

/** Takes the files whose names end with the extension. */
public final class LicenseFileFilter implements FileFilter {
    private final String extension;

    public LicenseFileFilter(String extension) {
        this.extension = extension;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(extension);
    }
}
