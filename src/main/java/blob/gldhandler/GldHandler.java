package blob.gldhandler;

import blob.aew.MixerType;
import blob.connect.ConnectArgs;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.gld.GldConsole;
import blob.gldmapping.GldMapper;
import blob.gldrouting.PaflConfigBlock;
import blob.net.ChannelException;
import blob.net.ProtocolException;
import blob.views.DeviceView;
import blob.wingnet.WingHost;

import java.net.InetSocketAddress;

/**
 * The driver of an Allen &amp; Heath GLD: it connects to the console's address on the GLD's port
 * (these consoles are not searched for), waits for its hello ({@code hello GLD VARIANT FIRMWARE}) and
 * reports the connected console with its client ({@link LineClient}); its model is a
 * {@link GldConsole} laid out by {@link PaflConfigBlock}.
 */
public final class GldHandler extends DeviceView {
    static final int TIMEOUT = 3000;
    private WingHost session;

    public GldHandler(DataContainer options) {
        super(options);
    }

    @Override
    protected DeviceInfo open(ConnectArgs args) throws ChannelException, ProtocolException {
        session = new WingHost("GLD", new GldMapper());
        session.setCallback(this);
        session.connect(args, MixerType.GLD.getDefaultPort(), TIMEOUT);
        return new DeviceInfo(0, "GLD", session.version, args, new LineClient(session));
    }

    /** A GLD's model: 48 inputs and 20 mixes (null info: worked with offline). */
    @Override
    public GldConsole createModel(DeviceInfo info) {
        return new GldConsole(new PaflConfigBlock(), info == null ? null : info.version,
                info == null ? null : new InetSocketAddress(info.args.address, MixerType.GLD.getDefaultPort()));
    }

    @Override
    public void onClose() {
        if (session != null)
            session.close();
    }

    /** The GLD has one model. */
    @Override
    public int modelToId(String message) {
        return message != null && message.startsWith("GLD") ? 0 : -1;
    }
}
