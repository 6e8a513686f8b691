package blob.cs;

import blob.aaa.ServiceHub;

/** Drives a setting of the program. */
public final class AppConfig extends EffectBase {
    public AppConfig(ServiceHub services) {
        super("appCfg", services);
    }
}
