package blob.aag;

import blob.property.Property;
import blob.settings.KnobSettings;

/** What the controls share for one run of the program: their input settings and the selected value. */
public final class Workspace {
    /** The run's workspace. */
    public static final Workspace INSTANCE = new Workspace();

    public final Preferences preferences = new Preferences();
    public final Focus focus = new Focus();

    /** The controls' preferences. */
    public static final class Preferences {
        public final Knobs knobs = new Knobs();
    }

    /** The knobs' input settings. */
    public static final class Knobs {
        private final KnobSettings settings = new KnobSettings();

        public KnobSettings settings() {
            return settings;
        }
    }

    /** The value last touched on a control; the controls bound to it show it selected. */
    public static final class Focus {
        public final Property<Property<Float>> selectedValue = new Property<>(null);
    }
}
