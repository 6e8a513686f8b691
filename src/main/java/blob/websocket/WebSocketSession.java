package blob.websocket;

/** A client's open websocket: text messages go out through send(). */
public interface WebSocketSession {
    void send(String text);

    void close();
}
