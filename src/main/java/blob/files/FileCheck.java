package blob.files;

import java.io.File;

/**
 * Watches the files of a folder: done each time they have changed since the check started or
 * was last done.
 */
public final class FileCheck {
    private final File dir;
    /** The newest modification time seen, -1 until the check has started. */
    private volatile long seen = -1;

    FileCheck(File dir) {
        this.dir = dir;
    }

    void start() {
        seen = newest();
    }

    public boolean isDone() {
        if (seen < 0) {
            return false;
        }
        long now = newest();
        if (now <= seen) {
            return false;
        }
        seen = now;
        return true;
    }

    private long newest() {
        long newest = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                newest = Math.max(newest, file.lastModified());
            }
        }
        return newest;
    }
}
