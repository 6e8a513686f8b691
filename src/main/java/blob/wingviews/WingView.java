package blob.wingviews;

import blob.aew.MixerType;
import blob.app.AppContext;
import blob.connect.ConnectArgs;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.models.ModelVariant;
import blob.net.ChannelException;
import blob.net.ProtocolException;
import blob.registry.Registry;
import blob.service.Service;
import blob.views.DeviceView;
import blob.wing.WingModel;
import blob.wingapp.WingAppContext;
import blob.wingnet.WingClient;
import blob.wingnet.WingHost;

/**
 * The driver of a Behringer Wing: it connects to the console's address and port (options' "port",
 * else 2222; the Wing is not searched for), waits for its hello, and reports the connected console
 * with its variant, firmware and client. It makes the Wing's model, whose feature set the firmware picks.
 */
public final class WingView extends DeviceView {
    private final WingHost host = new WingHost();

    public WingView(DataContainer options) {
        super(options);
    }

    /** There is no search: the console is opened by its address. */
    @Override
    public void connect() {
    }

    @Override
    public void onConnect(ConnectArgs args) {
        host.setCallback(this);
        try {
            host.connect(args, options.getInt("port", MixerType.WING.getDefaultPort()), 3000);
        } catch (ChannelException e) {
            reportError("Could not connect: " + e.getMessage());
            return;
        } catch (ProtocolException e) {
            reportError(e.getMessage());
            return;
        }
        reportConnected(new DeviceInfo(modelToId(host.variant), "Wing " + host.variant, host.firmware, args, new WingClient(host)));
    }

    @Override
    public AppContext<?> createModel(DeviceInfo info) {
        return new WingAppContext(family(), info == null ? 0 : Math.max(info.modelId, 0), info);
    }

    /** The registry's Wing entry. */
    private static WingModel family() {
        Registry entry = Registry.instance().find("Wing");
        return entry instanceof WingModel ? (WingModel) entry : new WingModel();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onClose() {
        host.close();
    }

    /** The id of the Wing variant of that name ("Wing", "Compact", "Rack", or the full name); -1 for none. */
    @Override
    public int modelToId(String message) {
        for (ModelVariant variant : family().getVariants())
            if (variant.name.equals(message) || variant.name.equals("Wing " + message))
                return variant.id;
        return -1;
    }

    @Override
    public void onError(Service<?> service, String message) {
        reportError("Connection to the console lost: " + message);
    }

    @Override
    public void onTimeout(Service<?> service) {
        reportError("The console stopped answering");
    }
}
