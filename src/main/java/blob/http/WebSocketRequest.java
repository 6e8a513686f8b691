package blob.http;

import blob.websocket.WebSocketSession;

import java.util.Map;

/** A request that came in as a message over a websocket; its answer goes back over it. */
public final class WebSocketRequest extends Request {
    public final WebSocketSession session;

    public WebSocketRequest(WebSocketSession session, String method, String path, String body) {
        super(method, path, Map.of(), body);
        this.session = session;
    }
}
