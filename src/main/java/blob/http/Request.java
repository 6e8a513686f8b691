package blob.http;

import java.util.Map;

/** A request to the web API: its method, path, headers and body (JSON, or empty). */
public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> headers;
    public final String body;

    public Request(String method, String path, Map<String, String> headers, String body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
    }

    /** Starts the answer to this request: 200 until told otherwise. */
    public Response respond() {
        return new Response();
    }
}
