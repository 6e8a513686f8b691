package blob.message;

import java.nio.charset.StandardCharsets;

/**
 * The console's answer about a request rather than data (code {@link #CODE}): a status, 0 when the
 * request was taken, and a text saying why not. Its payload is the status (16 bits) and the text.
 */
public final class StatusMessage extends Message {
    public static final int CODE = 3;

    public StatusMessage(byte[] payload) {
        super(CODE, payload);
    }

    public int getStatus() {
        return payload.length < 2 ? 0 : (payload[0] & 0xFF) << 8 | payload[1] & 0xFF;
    }

    public String getText() {
        return payload.length <= 2 ? "" : new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8);
    }
}
