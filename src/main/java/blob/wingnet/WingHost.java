package blob.wingnet;

import blob.connect.ConnectArgs;
import blob.net.Channel;
import blob.net.ChannelException;
import blob.net.Component;
import blob.net.ProtocolException;
import blob.service.RetryPolicy;
import blob.service.Service;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A session with a Behringer Wing over TCP, in UTF-8 text lines {@code path value} both ways. The
 * console greets with {@code hello Wing VARIANT FIRMWARE}; every line after it is a value it holds or
 * changed. The values that arrive before a listener is set are kept and handed to it when it is set.
 */
public final class WingHost extends Service<WingHost> {
    /** Told each value the console sends. */
    public interface Listener {
        void onValue(String path, String value);
    }

    /** The console's variant and firmware, from its hello. */
    public String variant, firmware;
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();
    private final Map<String, String> early = new LinkedHashMap<>();
    private Listener listener;
    private Channel channel;

    /** Connects and waits for the console's hello; throws where it fails. */
    public void connect(ConnectArgs args, int port, int timeout) throws ChannelException, ProtocolException {
        channel = new Channel(port, new RetryPolicy(timeout, 1));
        channel.setListener(this);
        lifecycle.components = new Component[] {channel};
        lifecycle.setState(1);
        channel.connect(args.address);
        lifecycle.opened();
    }

    /** The address of the console; null before it connected. */
    public InetAddress getAddress() {
        return channel == null ? null : channel.getStream();
    }

    /** Sets where the console's values go, first handing it those that arrived before; null drops them. */
    public void setListener(Listener listener) {
        synchronized (early) {
            this.listener = listener;
            if (listener != null)
                early.forEach(listener::onValue);
            early.clear();
        }
    }

    /** Sends a value to the console; nothing while the session is not open. */
    public void send(String path, String value) {
        if (lifecycle.state == 100)
            channel.send((path + " " + value + "\n").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        lifecycle.stop();
    }

    @Override
    public void onReceive(byte[] data, int length, InetAddress address, int port) {
        for (int i = 0; i < length; i++) {
            if (data[i] != '\n') {
                line.write(data[i]);
                continue;
            }
            String text = line.toString(StandardCharsets.UTF_8).trim();
            line.reset();
            if (!text.isEmpty())
                onLine(text);
        }
    }

    private void onLine(String text) {
        if (lifecycle.state == 1) {
            String[] words = text.split(" ");
            if (words.length >= 4 && words[0].equals("hello")) {
                variant = String.join(" ", java.util.Arrays.copyOfRange(words, 2, words.length - 1));
                firmware = words[words.length - 1];
                lifecycle.setState(100);
            }
            return;
        }
        int space = text.indexOf(' ');
        String path = space < 0 ? text : text.substring(0, space);
        String value = space < 0 ? "" : text.substring(space + 1);
        synchronized (early) {
            if (listener != null)
                listener.onValue(path, value);
            else
                early.put(path, value);
        }
    }

    @Override
    public void onDisconnect() {
        if (lifecycle.state == 1) {
            lifecycle.stop();
            return;
        }
        super.onDisconnect();
    }
}
