package blob.app;

import blob.aew.MixerType;
import blob.akt.RouteModules;
import blob.licensing2.LicenseManager;
import blob.licensing2.Status;
import blob.mixers.Group;
import blob.mixers.Mixer;
import blob.page.Page;
import blob.registry.Registry;

/**
 * What the screens of a document share: the console type chosen, the licences, and the routes that
 * build the program's screens by their id.
 */
public final class AppState {
    public RouteModules.RouteModule routes;
    private final Licenses licenses;
    private MixerType selected;

    public AppState(LicenseManager manager) {
        licenses = new Licenses(manager);
    }

    public Licenses getLicenses() {
        return licenses;
    }

    /** The program's screen with the id, as the routes build it. */
    public Page createPage(int id) {
        return routes.create(id);
    }

    public void selectType(MixerType type) {
        selected = type;
    }

    /** Whether a licence covers the chosen console type. */
    public boolean isLicensed() {
        return licenses.isLicensed(Registry.instance().find(selected.getName()));
    }

    /** The licences as the console list sees them: their state, and which families they cover. */
    public static final class Licenses {
        private final LicenseManager manager;

        Licenses(LicenseManager manager) {
            this.manager = manager;
        }

        public Status getStatus() {
            return manager.getStatus();
        }

        /** Loads the licences again, as after a failed load. */
        public void retry() {
            manager.load();
        }

        /** Whether a licence covers the family: one of its consoles is available. */
        public boolean isLicensed(Registry family) {
            for (Group group : Mixer.getRegistry().groups)
                for (Mixer mixer : group.components)
                    if (family.getName().contains(mixer.getLabel()) && manager.isAvailable(mixer))
                        return true;
            return false;
        }
    }
}
