package blob.purchase;

import blob.activation.ActivationException;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The licence server, which activates, releases and restores licences. Its address is the setting
 * {@value #SERVER} (a system property); unset, it is this machine, where the stand-in of stubs/
 * listens.
 */
public final class LicenseServer {
    public static final String SERVER = "mixingstation.licenseServer";

    private LicenseServer() {
    }

    public static String address() {
        return System.getProperty(SERVER, "http://127.0.0.1:8765");
    }

    /** Posts the form to the server; its answer when it accepts, else its reason as an ActivationException. */
    public static String post(String path, Map<String, String> form) throws IOException, InterruptedException, ActivationException {
        String body = form.entrySet().stream()
                .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
        HttpRequest request = HttpRequest.newBuilder(URI.create(address() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .timeout(Duration.ofSeconds(30))
                .POST(HttpRequest.BodyPublishers.ofString(body))
                .build();
        HttpResponse<String> response = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build().send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200)
            throw new ActivationException(response.body());
        return response.body();
    }
}
