package blob.stream;

import blob.packet.Encodable;
import blob.packet.StatusPacket;
import blob.protocol.Event;

/** Hears what a session decodes: parameter messages, packets and events. */
public interface EventListener {
    void onMessage(StatusPacket message);

    void onPacket(Encodable packet);

    void onEvent(Event event);
}
