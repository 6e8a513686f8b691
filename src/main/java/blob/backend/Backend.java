package blob.backend;

import blob.app.AppContext;
import blob.connect.ConnectListener;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.service.Service;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * A console family's driver: it finds the family's consoles on the network, connects to one and
 * reports to its listener what it found, that it is connected, or what went wrong.
 */
public abstract class Backend implements Service.Listener, ConnectListener {
    /** The console's options, as its entry in the console list keeps them. */
    protected final DataContainer options;
    public Listener listener;
    /** The name of the network interface to search on; null for any. */
    public String networkInterface;

    protected Backend(DataContainer options) {
        this.options = options;
    }

    /** Starts searching for consoles. */
    public abstract void connect();

    public abstract void onPause();

    public abstract void onStop();

    /** Ends the search and the session. */
    public abstract void onClose();

    /**
     * The model of the console this driver connects to (info: the connected console; null for one
     * worked with offline); null where the family uses the SQ / Qu model (blob.mixer.ChannelContext).
     */
    public AppContext<?> createModel(DeviceInfo info) {
        return null;
    }

    /** The id of the console model that a console's discovery answer names; -1 for none. */
    public abstract int modelToId(String message);

    /** The first IPv4 address of the chosen network interface; null for any. */
    protected InetAddress bindAddress() throws SocketException {
        NetworkInterface nic = networkInterface == null ? null : NetworkInterface.getByName(networkInterface);
        if (nic == null)
            return null;
        for (InetAddress address : Collections.list(nic.getInetAddresses()))
            if (address instanceof Inet4Address)
                return address;
        return null;
    }

    protected void reportError(String message) {
        if (listener != null)
            listener.onError(message);
    }

    protected void reportConnected(DeviceInfo info) {
        if (listener != null)
            listener.onConnected(info);
    }

    protected void reportDiscovered(DeviceInfo info) {
        if (listener != null)
            listener.onDiscovered(info);
    }

    public interface Listener {
        void onDiscovered(DeviceInfo info);

        void onConnected(DeviceInfo info);

        void onError(String message);
    }
}
