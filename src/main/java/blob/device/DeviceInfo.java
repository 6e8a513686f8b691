package blob.device;

import blob.connect.ConnectArgs;
import blob.zu.BaseClient;

/** A console found or connected: its model's id, its name, its firmware, its address and its client. */
public final class DeviceInfo {
    public final int modelId;
    public final String name;
    public final String version;
    public final ConnectArgs args;
    /** The connected console's client; null for a console only found. */
    public final BaseClient<?, ?> client;

    public DeviceInfo(int modelId, String name, String version, ConnectArgs args, BaseClient<?, ?> client) {
        this.modelId = modelId;
        this.name = name;
        this.version = version;
        this.args = args;
        this.client = client;
    }
}
