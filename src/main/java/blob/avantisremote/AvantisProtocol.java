package blob.avantisremote;

import blob.aew.MixerType;
import blob.avantis.AvantisConfig;
import blob.avantisport.Port;
import blob.console.ConsoleConfig;
import blob.endpoint.Endpoint;
import blob.environment.Environment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The Avantis' protocol: its TCP port and its handshake. The client sends {@link #HELLO} to endpoint 0
 * with the family's name; the console answers {@link #HELLO} with its firmware and its endpoints
 * (a byte of the version's length, the version, a byte of the endpoints' count, then per endpoint its
 * id (16 bits), its kind ({@link Endpoint#PLAIN} etc.), a byte of the name's length and the name),
 * or refuses with a status message. Then {@link #SUBSCRIBE} (from, to: 16 bits each; flags: a byte,
 * 1 to keep sending, 2 to answer with a status; base: 16 bits) and {@link #UNSUBSCRIBE} (from, to)
 * to an endpoint ask for the messages of the codes from..to, which the console sends from there.
 */
public class AvantisProtocol {
    public static final int HELLO = 1, SUBSCRIBE = 16, UNSUBSCRIBE = 17;
    /** The flags of a subscription. */
    public static final int STREAM = 1, REPLY = 2;

    /** The family's name, as the registry and the hello give it. */
    public final String family;
    public final int port;

    public AvantisProtocol() {
        this("Avantis", MixerType.AVANTIS.getDefaultPort());
    }

    protected AvantisProtocol(String family, int port) {
        this.family = family;
        this.port = port;
    }

    public byte[] hello() {
        return family.getBytes(StandardCharsets.UTF_8);
    }

    /** The firmware version of the console's hello. */
    public String readVersion(byte[] hello) {
        return new String(hello, 1, hello[0] & 0xFF, StandardCharsets.UTF_8);
    }

    /** The link to the endpoints of the console's hello. */
    public AvantisLink readLink(byte[] hello) {
        ByteBuffer in = ByteBuffer.wrap(hello);
        in.position(1 + (in.get() & 0xFF));
        int count = in.get() & 0xFF;
        List<Endpoint> endpoints = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int id = in.getShort() & 0xFFFF;
            int kind = in.get();
            byte[] name = new byte[in.get() & 0xFF];
            in.get(name);
            String text = new String(name, StandardCharsets.UTF_8);
            endpoints.add(kind == Endpoint.TRACK ? new TrackEndpoint(id, text)
                    : kind == Endpoint.PORT ? new Port(id, text)
                    : kind == Endpoint.CONTROL ? new AvantisLink.Control(id, text)
                    : new Endpoint(id, text));
        }
        return createLink(endpoints);
    }

    protected AvantisLink createLink(List<Endpoint> endpoints) {
        return new AvantisLink(endpoints);
    }

    /** The configuration of the family's consoles, as the console's options set it up. */
    public ConsoleConfig createConfig(Environment environment) {
        return new AvantisConfig(environment);
    }
}
