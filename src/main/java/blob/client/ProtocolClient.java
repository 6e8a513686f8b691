package blob.client;

import blob.avantisremote.AvantisProtocol;
import blob.connect.ConnectArgs;
import blob.endpoint.Endpoint;
import blob.message.Message;
import blob.message.StatusMessage;
import blob.mixer.DeviceLink;
import blob.net.Channel;
import blob.net.ChannelException;
import blob.net.Component;
import blob.net.Transport;
import blob.remote.MeterController;
import blob.remote.SessionHandler;
import blob.service.RetryPolicy;
import blob.service.Service;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A session with an Avantis or dLive over TCP: it connects, does the protocol's handshake, and then
 * hands what the console sends to its listener; its dispatcher sends messages and subscriptions to
 * the console's endpoints.
 */
public class ProtocolClient extends Service<ProtocolClient> implements SessionHandler.Receiver {
    public final AvantisProtocol protocol;
    public final SessionHandler codec;
    public final Dispatcher dispatcher = new Dispatcher();
    /** Where the console's messages go once the session runs; null drops them. */
    public volatile MeterController listener;
    /** The console's endpoints and firmware, from its hello. */
    public DeviceLink<?> link;
    public String version;
    /** Why the console refused the connection; null where it did not. */
    public String refusal;
    private Channel channel;

    public ProtocolClient(AvantisProtocol protocol, SessionHandler codec) {
        this.protocol = protocol;
        this.codec = codec;
    }

    /** Connects and does the handshake; throws where it fails (see {@link #refusal}). */
    public void connect(ConnectArgs args, Transport.Settings settings) throws ChannelException, blob.net.ProtocolException {
        channel = new Channel(settings.port != 0 ? settings.port : protocol.port, new RetryPolicy(settings.timeout, settings.attempts));
        channel.setListener(this);
        lifecycle.components = new Component[] {channel};
        refusal = null;
        lifecycle.setState(1);
        channel.connect(args.address);
        channel.send(SessionHandler.encode(0, new Message(AvantisProtocol.HELLO, protocol.hello())));
        lifecycle.opened();
    }

    /** The address of the console; null before it connected. */
    public InetAddress getAddress() {
        return channel == null ? null : channel.getRemoteAddress();
    }

    public void sendBytes(byte[] data) {
        if (lifecycle.state == 100)
            channel.send(data);
    }

    @Override
    public void close() {
        lifecycle.stop();
    }

    @Override
    public void onReceive(byte[] data, int length, InetAddress address, int port) {
        codec.feed(data, length, this);
    }

    @Override
    public void onDisconnect() {
        if (lifecycle.state == 1) {
            lifecycle.stop();
            return;
        }
        super.onDisconnect();
    }

    @Override
    public void onFrame(int endpoint, Message message) {
        if (lifecycle.state == 1) {
            if (message.code == AvantisProtocol.HELLO) {
                version = protocol.readVersion(message.payload);
                link = protocol.readLink(message.payload);
                lifecycle.setState(100);
            } else if (message instanceof StatusMessage) {
                refusal = ((StatusMessage) message).getText();
                lifecycle.stop();
            }
            return;
        }
        MeterController target = listener;
        if (target == null)
            return;
        if (message instanceof StatusMessage)
            target.handleIgnored((StatusMessage) message);
        else
            target.handleMessage(message);
    }

    /** Sends messages and subscriptions to the console's endpoints, and keeps the subscriptions to end them. */
    public final class Dispatcher {
        private final List<int[]> subscriptions = new ArrayList<>();

        /** Sends the message to the endpoint; nothing while the session is not open. */
        public void send(Message message, Endpoint endpoint) {
            if (endpoint != null)
                sendBytes(SessionHandler.encode(endpoint.id, message));
        }

        /** Asks for the messages of one code; stream: the console keeps sending them; reply: it answers with a status. */
        public void subscribe(Endpoint endpoint, int code, boolean stream, boolean reply) throws ProtocolException {
            request(endpoint, code, code, (stream ? AvantisProtocol.STREAM : 0) | (reply ? AvantisProtocol.REPLY : 0), 0);
        }

        /** Asks for the messages of the codes from..to, kept sending. */
        public void subscribeRange(Endpoint endpoint, int from, int to) throws ProtocolException {
            request(endpoint, from, to, AvantisProtocol.STREAM, 0);
        }

        /** Asks a port for the messages of one code, its sources counted from base. */
        public void subscribeAt(Endpoint endpoint, int base, int code) throws ProtocolException {
            request(endpoint, code, code, AvantisProtocol.STREAM, base);
        }

        private void request(Endpoint endpoint, int from, int to, int flags, int base) throws ProtocolException {
            if (endpoint == null)
                throw new ProtocolException("The console has no such endpoint");
            if (lifecycle.state != 100)
                throw new ProtocolException("The session is not open");
            send(new Message(AvantisProtocol.SUBSCRIBE, new byte[] {(byte) (from >> 8), (byte) from, (byte) (to >> 8), (byte) to,
                    (byte) flags, (byte) (base >> 8), (byte) base}), endpoint);
            synchronized (subscriptions) {
                subscriptions.add(new int[] {endpoint.id, from, to});
            }
        }

        /** Ends the subscriptions of the codes from..to at the endpoint. */
        public void unsubscribe(Endpoint endpoint, int from, int to) {
            if (endpoint == null)
                return;
            send(new Message(AvantisProtocol.UNSUBSCRIBE, range(from, to)), endpoint);
            synchronized (subscriptions) {
                subscriptions.removeIf(s -> s[0] == endpoint.id && s[1] >= from && s[2] <= to);
            }
        }

        /** Ends every subscription still kept. */
        public void unsubscribeAll() {
            List<int[]> left;
            synchronized (subscriptions) {
                left = new ArrayList<>(subscriptions);
                subscriptions.clear();
            }
            for (int[] s : left)
                sendBytes(SessionHandler.encode(s[0], new Message(AvantisProtocol.UNSUBSCRIBE, range(s[1], s[2]))));
        }

        private byte[] range(int from, int to) {
            return new byte[] {(byte) (from >> 8), (byte) from, (byte) (to >> 8), (byte) to};
        }
    }
}
