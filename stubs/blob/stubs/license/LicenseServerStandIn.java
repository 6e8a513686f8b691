package blob.stubs.license;

import blob.purchase.LicenseServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * A STAND-IN FOR THE LICENCE SERVER, not a licence server: IT REFUSES EVERY REQUEST. On loopback
 * (127.0.0.1) only, it answers whatever it is asked (activation, release, restore of purchases, any
 * page) with HTTP 403 and {@link #REFUSAL}; it activates, signs, restores and sells no licence. The
 * program reaches it through the setting mixingstation.licenseServer (blob.purchase.LicenseServer,
 * by default http://127.0.0.1:8765). Started, it listens on that setting's port, or on the port
 * given as its argument.
 */
public final class LicenseServerStandIn implements AutoCloseable {
    public static final String REFUSAL = "Refused: this is a stand-in for the license server, which activates no license";
    private final HttpServer server;

    public LicenseServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = REFUSAL.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Its address, for the setting mixingstation.licenseServer. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LicenseServerStandIn standIn = new LicenseServerStandIn(args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(LicenseServer.address()).getPort());
        System.out.println("License server stand-in at " + standIn.address() + ": it refuses every request");
    }
}
