package blob.message;

/**
 * A message of the Avantis / dLive protocol: its code (what it is, e.g. 4097 the input channels' levels)
 * and its payload. The client sends it to one of the console's endpoints, and hears it from them.
 */
public class Message {
    public int code;
    public byte[] payload = new byte[0];

    public Message() {
    }

    public Message(int code, byte[] payload) {
        this.code = code;
        this.payload = payload;
    }
}
