package blob.core.system;

import com.badlogic.gdx.Gdx;

/** Opens web pages in the system's browser. */
public final class Browser {
    private Browser() {
    }

    public static void open(String url) {
        Gdx.net.openURI(url);
    }
}
