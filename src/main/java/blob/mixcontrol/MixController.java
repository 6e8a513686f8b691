package blob.mixcontrol;

import blob.app.AppContext;
import blob.property.Property;

/** The mix that is worked on, kept with the console's model: its number (-1 the main mix); the mix preset page's target starts at it. */
public final class MixController {
    public final MixSelector mixSelector = new MixSelector();

    /** The model's mix controller, made on first use. */
    public static MixController of(AppContext<?> app) {
        MixController controller = app.services.get(MixController.class);
        if (controller == null)
            app.services.put(MixController.class, controller = new MixController());
        return controller;
    }

    /** The selected mix. */
    public static final class MixSelector {
        private final Property<Integer> index = new Property<>(0);

        public Property<Integer> selectedIndex() {
            return index;
        }
    }
}
