package blob.core.platform;

import com.badlogic.gdx.Application.ApplicationType;

/** The platforms the program tells apart, as libGDX names them. */
public final class Platform {
    public static final ApplicationType iOS = ApplicationType.iOS;

    private Platform() {
    }
}
