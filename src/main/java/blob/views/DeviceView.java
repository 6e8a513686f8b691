package blob.views;

import blob.backend.Backend;
import blob.connect.ConnectArgs;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.net.ChannelException;
import blob.net.ProtocolException;
import blob.service.Service;

/**
 * A driver that opens its console by its address (these families are not searched for) and makes
 * its own console's model ({@link Backend#createModel}), as the Wing's, the GLD's, the Avantis' and
 * the dLive's do: it opens the session ({@link #open}) and reports the connected console, or what went
 * wrong; a lost session it reports as an error.
 */
public abstract class DeviceView extends Backend {

    protected DeviceView(DataContainer options) {
        super(options);
    }

    /** Connects the driver's session to the console and does the handshake; the connected console. */
    protected abstract DeviceInfo open(ConnectArgs args) throws ChannelException, ProtocolException;

    /** What a failed handshake tells the user. */
    protected String refusal(ProtocolException e) {
        return e.getMessage();
    }

    /** There is no search: the console is opened by its address. */
    @Override
    public void connect() {
    }

    @Override
    public final void onConnect(ConnectArgs args) {
        DeviceInfo info;
        try {
            info = open(args);
        } catch (ChannelException e) {
            reportError("Could not connect: " + e.getMessage());
            return;
        } catch (ProtocolException e) {
            reportError(refusal(e));
            return;
        }
        reportConnected(info);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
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
