package blob.licensing;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * The licence state a document runs under: the features that the licences in the program's licence
 * store grant, and whether they are activated on this machine. Only the licence store makes one.
 */
public final class License {
    private final Set<String> features;
    private final boolean activated;

    private License(Collection<String> features, boolean activated) {
        this.features = Collections.unmodifiableSet(new TreeSet<>(features));
        this.activated = activated;
    }

    /**
     * The state read from the program's licence store. The store (blob.licensing2) is not joined
     * to the program yet, so it is read as an empty store: no feature, nothing activated.
     */
    public static License read() {
        return new License(Collections.emptySet(), false);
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
