package blob.and;

import blob.files.FileHandle;
import blob.platform.Application;
import blob.platform.Platform;

import java.io.File;

/**
 * Resolves asset paths to file handles.
 *
 */
public final class FontResolver
{
    /**
     * Opens an asset up with a {@link FileHandle}.
     * <p>
     * On the desktop the asset folder can be overridden using the <code>MS_ASSETS</code>
     * environment or system variable.
     *
     * @param id the name
     * @return the resolved asset
     */
    public static FileHandle resolveAsset(String id)
    {
        if (Platform.app.getType() == Application.Type.Desktop) {
            String res = System.getenv("MS_ASSETS");
            if (res == null) {
                res = System.getProperty("MS_ASSETS");
            }
            if (res != null) {
                return new FileHandle(new File(res, id));
            }
            return Platform.files.internal(id);
        }

        // outside the desktop, assets are looked up without a leading slash
        if (id.startsWith("/")) {
            id = id.substring(1);
        }

        return Platform.files.internal(id);
    }
}
