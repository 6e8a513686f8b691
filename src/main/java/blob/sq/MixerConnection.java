/*
 * Finds mixers through a discovery probe and connects to one through a Session. connect starts the
 * probe, and each reply is reported as a DeviceInfo with a model id and no client. onConnect opens
 * the session, checks that device details arrived, and reports the device with a client built on
 * that same session. Pause and stop only stop discovery, while close also closes the session;
 * session errors and timeouts arrive as Service callbacks and are reported as errors.
 */
package blob.sq;

import blob.backend.Backend;
import blob.connect.ConnectArgs;
import blob.connect.ConnectListener;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.discovery.DiscoveryListener;
import blob.discovery.DiscoveryProbe;
import blob.discovery.DiscoveryReply;
import blob.discovery.SqFindProbe;
import blob.net.ChannelException;
import blob.net.ProtocolException;
import blob.packet.DevicePacket;
import blob.service.Service;
import blob.session.Session;

import java.net.SocketException;

public class MixerConnection extends Backend implements DiscoveryListener, ConnectListener {
    private final DiscoveryProbe discovery;

    protected final Session session = new Session();

    // Constructors

    public MixerConnection(final DataContainer context) {
        this(context, new SqFindProbe());
    }

    public MixerConnection(final DataContainer context, final DiscoveryProbe probe) {
        super(context);
        discovery = probe;
        discovery.setListener(this);

        // preferNew is true when the stored sqConType is 0 or absent, since 0 is also the default.
        session.preferNew = context.getInt("sqConType", 0) == 0;
    }

    @Override
    public final void connect() {
        try {
            discovery.start(bindAddress());
        } catch (ChannelException | SocketException ex) {
            reportError(ex.getMessage());
        }
    }

    @Override
    public final void onConnect(final ConnectArgs args) {
        session.setCallback(this);

        try {
            session.connect(args);
        } catch (ChannelException ex) {
            reportError("Could not connect: " + ex.getMessage());
            return;
        } catch (ProtocolException ex) {
            // A protocol failure ends the attempt without any report.
            return;
        }

        final DevicePacket details = session.details;
        // Without device details no client is created and no connection is reported.
        if (details == null) {
            reportError("Could not get firmware version");
            return;
        }
        final ClientHandler<?, ?> client;
        // Built only after a successful connect, because the client wraps this connection's
        // session.
        client = createSession();

        final int id = details.modelId();
        reportConnected(new DeviceInfo(id, "", details.versionString(), args, client));
    }

    /**
     * Subclasses can override this to supply a different client around the same session.
     */
    protected ClientHandler<?, ?> createSession() {
        return new MixerSession(session);
    }

    @Override
    public final void onPause() {
        discovery.stop();
    }

    @Override
    public final void onStop() {
        discovery.stop();
    }

    @Override
    public final void onClose() {
        discovery.stop();
        session.close();
    }

    // Discovery

    @Override
    public final void onDiscovered(final DiscoveryReply message) {
        // Unknown model names give -1; the version is empty and no client is attached at this
        // stage.
        final int id = modelToId(message.message);
        reportDiscovered(new DeviceInfo(id,
            message.message,
            "",
            new ConnectArgs(message.source),
            null));
    }

    // Callbacks

    private void reportConnectionLost(String reason) {
        // A reason of "reset" gives "Connection to mixer lost: reset", while a null reason leaves
        // the base text alone.
        String message = "Connection to mixer lost";
        if (reason != null) {
            message += ": " + reason;
        }
        reportError(message);
    }

    // Conversion

    @Override
    public int modelToId(String message) {
        switch (message) {
            case "SQ-5":
                return 0;
            case "SQ-6":
                return 1;
            case "SQ-7":
                return 2;
            case "SQ-Rack":
                return 3;
        }
        return -1;
    }

    // Callbacks from Service

    @Override
    public final void onError(final Service service, final String msg) {
        reportConnectionLost(msg);
    }

    @Override
    public final void onTimeout(final Service service) {
        reportError("Heartbeat timed out");
    }
}
