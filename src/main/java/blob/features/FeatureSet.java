package blob.features;

import blob.models.Component;
import blob.versions.Version;

/**
 * What a console model can do under a range of firmware versions: the settings (counts and flags)
 * it fills in, kept apart from the model's own.
 */
public abstract class FeatureSet {
    /** The family's settings the feature set was made for. */
    protected final Component owner;
    /** This feature set's own settings. */
    protected final Component component = new Component();
    /** The model variant (e.g. 0 Wing, 1 Compact, 2 Rack). */
    protected final int variant;

    protected FeatureSet(Component owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    /** The firmware versions this feature set stands for. */
    public abstract Version[] getRoutes();

    /** Whether one of {@link #getRoutes} covers the firmware. */
    public boolean supports(Version firmware) {
        for (Version route : getRoutes())
            if (route.covers(firmware))
                return true;
        return false;
    }

    public Component getSettings() {
        return component;
    }
}
