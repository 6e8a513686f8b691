package blob.view;

import blob.app.AppContext;
import blob.preset2.PresetManager;

/** The view of a console's show: the preset list it steps through. */
public final class PresetView {
    public final PresetManager presets;

    public PresetView(AppContext<?> context) {
        presets = context.presets.get(PresetManager.class);
    }
}
