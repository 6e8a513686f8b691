package blob.websocket;

/** Told when a websocket client connects and when its socket closes. */
public interface WebSocketHandler {
    void onOpen(WebSocketSession session);

    void onClose(WebSocketSession session);
}
