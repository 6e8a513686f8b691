package blob.wingviews;

import blob.aew.MixerType;
import blob.app.AppContext;
import blob.connect.ConnectArgs;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.gldhandler.LineClient;
import blob.gldmapping.GldMapper;
import blob.models.ModelVariant;
import blob.net.ChannelException;
import blob.net.ProtocolException;
import blob.registry.Registry;
import blob.views.DeviceView;
import blob.wing.WingModel;
import blob.wingapp.WingAppContext;
import blob.wingnet.WingHost;

/**
 * The driver of a Behringer Wing: it connects to the console's address and port (options' "port",
 * else 2222; the Wing is not searched for), waits for its hello, and reports the connected console
 * with its variant, firmware and client (a {@link LineClient} that sends a moving float at most every
 * 50 ms). It makes the Wing's model, whose feature set the firmware picks.
 */
public final class WingView extends DeviceView {
    private final WingHost host = new WingHost("Wing", new GldMapper());

    public WingView(DataContainer options) {
        super(options);
    }

    @Override
    protected DeviceInfo open(ConnectArgs args) throws ChannelException, ProtocolException {
        host.setCallback(this);
        host.connect(args, options.getInt("port", MixerType.WING.getDefaultPort()), 3000);
        return new DeviceInfo(modelToId(host.variant), "Wing " + host.variant, host.version, args, new LineClient(host, 50));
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
}
