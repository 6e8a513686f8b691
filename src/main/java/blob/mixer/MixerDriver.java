package blob.mixer;

import blob.avantismeters.MeterSlotBuilder;
import blob.avantisport.Port;
import blob.avantisremote.AvantisLink;
import blob.client.ProtocolClient;
import blob.connect.ConnectArgs;
import blob.consoleapp.ConsoleApp;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.dlivetree.DLiveParamTree;
import blob.environment.Environment;
import blob.net.ChannelException;
import blob.net.ProtocolException;
import blob.net.Transport;
import blob.remote.RemoteSession;
import blob.views.DeviceView;

import java.net.InetSocketAddress;

/**
 * The driver of an Allen &amp; Heath Avantis or dLive: it connects to the console's address (these
 * families are not searched for), does the handshake, and reports the connected console with its
 * session; a refusal it reports as an error. Each family's driver names itself
 * and makes its session.
 */
public abstract class MixerDriver extends DeviceView {
    protected final Transport.Settings settings;
    protected final ProtocolClient client;

    protected MixerDriver(DataContainer options, Transport.Settings settings, ProtocolClient client) {
        super(options);
        this.settings = settings;
        this.client = client;
    }

    @Override
    protected DeviceInfo open(ConnectArgs args) throws ChannelException, ProtocolException {
        client.setCallback(this);
        client.connect(args, settings);
        return new DeviceInfo(indexOf(client.protocol.family), client.protocol.family, client.version, args, createView());
    }

    @Override
    protected String refusal(ProtocolException e) {
        return client.refusal != null ? "The console refused the connection: " + client.refusal : e.getMessage();
    }

    /** The model of the connected console (null: of one worked with offline), its config set up by the console's options. */
    public ConsoleApp<?> createModel(DeviceInfo info) {
        ConsoleApp<?> model = new ConsoleApp<>(client.protocol.createConfig(new Environment(options)), info == null ? null : info.version,
                info == null ? null : new InetSocketAddress(info.args.address, client.protocol.port));
        // the analyser of a connected console, with its choice of source on the console's analyser port
        Port port = info == null ? null : ((AvantisLink) client.link).getPort();
        if (port != null)
            model.analyzer = "dLive".equals(client.protocol.family) ? new DLiveParamTree(model, port) : new MeterSlotBuilder(model, port);
        return model;
    }

    @Override
    public void onClose() {
        client.close();
    }

    @Override
    public int modelToId(String message) {
        return indexOf(message);
    }

    /** Whether the name is the family's. */
    public boolean matchesName(String name) {
        return false;
    }

    /** The id of the console model of that name, -1 for none. */
    public int indexOf(String name) {
        return -1;
    }

    /** The session on the connected console. */
    public RemoteSession createView() {
        return null;
    }
}
