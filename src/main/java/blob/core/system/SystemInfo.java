package blob.core.system;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

/** What the program runs on. */
public final class SystemInfo {
    private SystemInfo() {
    }

    public static ApplicationType getPlatform() {
        return Gdx.app.getType();
    }
}
