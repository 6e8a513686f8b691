package blob.and;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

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
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            String res = System.getenv("MS_ASSETS");
            if (res == null) {
                res = System.getProperty("MS_ASSETS");
            }
            if (res != null) {
                return new FileHandle(new File(res, id));
            }
            return Gdx.files.internal(id);
        }

        // outside the desktop, assets are looked up without a leading slash
        if (id.startsWith("/")) {
            id = id.substring(1);
        }

        return Gdx.files.internal(id);
    }
}
