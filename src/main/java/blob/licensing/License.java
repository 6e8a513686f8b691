package blob.licensing;

import blob.licensing2.LicenseManager;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * The licence state a document runs under: the features that the valid licences in the program's
 * licence store grant, and whether any licence is activated on this machine.
 */
public final class License {
    private final Set<String> features;
    private final boolean activated;

    private License(Set<String> features, boolean activated) {
        this.features = Collections.unmodifiableSet(features);
        this.activated = activated;
    }

    /**
     * The state of the store as it is now: its active licences (signed, for this machine) give their
     * features while they have not expired.
     */
    public static License read(LicenseManager store) {
        Set<String> features = new TreeSet<>();
        for (blob.licenses.License license : store.getActiveLicenses())
            if (store.hasFeature(license.feature))
                features.add(license.feature);
        return new License(features, !store.getActiveLicenses().isEmpty());
    }

    /** Whether the licences unlock the pro functions: an activated licence with a feature. */
    public boolean isPro() {
        return activated && !features.isEmpty();
    }

    public boolean isActivated() {
        return activated;
    }

    /** The ids of the licensed features, e.g. "rf" for the RF integration. */
    public Set<String> getFeatures() {
        return features;
    }
}
