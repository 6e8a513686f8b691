package blob.webapi;

import blob.cf.Config;
import blob.module.ModuleListener;
import blob.services.AppServices;
import blob.status.Status;
import blob.version.VersionInfo;

/** What the web API takes from the program: its services, version, network settings and status. */
public abstract class WebApiContext {
    public final Status.Holder status = new Status.Holder();
    /** The program's settings that hold the primary network interface. */
    public Config networkSettings;
    /** Told when the console the program works with changes (the web API). */
    public ModuleListener moduleListener;

    public abstract AppServices getServices();

    public abstract VersionInfo getVersion();
}
