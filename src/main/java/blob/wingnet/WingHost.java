package blob.wingnet;

import blob.connect.ConnectArgs;
import blob.mapping.Mapper;
import blob.net.Channel;
import blob.net.ChannelException;
import blob.net.Component;
import blob.net.ProtocolException;
import blob.param.OptionParam;
import blob.service.RetryPolicy;
import blob.service.Service;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * A session with a Behringer Wing (or an Allen &amp; Heath GLD) over TCP in the plainest form: UTF-8
 * text lines {@code path value} both ways, in the form of its mapper (blob.gldmapping.GldMapper). The
 * console opens with {@code hello FAMILY VARIANT FIRMWARE} (the variant may have spaces); after it,
 * each line is a value it holds or changed. The values that arrive before a receiver is set are kept
 * and handed to it when it is set.
 */
public final class WingHost extends Service<WingHost> {
    public final Mapper mapper;
    private final String family;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /** The values that arrived while there was no receiver, by path. */
    private final Map<String, String> early = new LinkedHashMap<>();
    private BiConsumer<String, String> receiver;
    private Channel channel;
    /** The console's model and firmware, from its hello; null before it. */
    public String variant, version;
    /** The range of a Wing FX unit's mix ({@code fx.N.fxmix}): 0 to 100 %. */
    public final OptionParam mixOption = new OptionParam(0, 100, 100);

    /** A session with a console of the family (the hello's second word: "Wing", "GLD"). */
    public WingHost(String family, Mapper mapper) {
        this.family = family;
        this.mapper = mapper;
    }

    /** Connects to the port and waits for the hello; throws where either fails. */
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
        return channel == null ? null : channel.getRemoteAddress();
    }

    /** Gets each value the console sends (path, value's text), the ones kept until now first; null drops them. */
    public void setReceiver(BiConsumer<String, String> receiver) {
        Map<String, String> kept;
        synchronized (early) {
            this.receiver = receiver;
            kept = new LinkedHashMap<>(early);
            early.clear();
        }
        if (receiver != null)
            kept.forEach(receiver);
    }

    /** Sends the path's value; nothing while the session is not open. */
    public void send(String path, Object value) {
        if (lifecycle.state == 100)
            channel.send((mapper.toLine(path, value) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        lifecycle.stop();
    }

    @Override
    public void onReceive(byte[] data, int length, InetAddress address, int port) {
        for (int i = 0; i < length; i++) {
            if (data[i] != '\n') {
                pending.write(data[i]);
                continue;
            }
            String line = pending.toString(StandardCharsets.UTF_8);
            pending.reset();
            onLine(line);
        }
    }

    private void onLine(String line) {
        if (lifecycle.state == 1) {
            // the hello: hello FAMILY VARIANT FIRMWARE
            String[] words = line.strip().split("\\s+");
            if (words.length >= 4 && words[0].equals("hello") && words[1].equalsIgnoreCase(family)) {
                variant = String.join(" ", Arrays.copyOfRange(words, 2, words.length - 1));
                version = words[words.length - 1];
                lifecycle.setState(100);
            }
            return;
        }
        String[] value = mapper.split(line);
        if (value == null)
            return;
        BiConsumer<String, String> target;
        synchronized (early) {
            target = receiver;
            if (target == null)
                early.put(value[0], value[1]);
        }
        if (target != null)
            target.accept(value[0], value[1]);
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
