package blob.protocol;

import blob.packet.Encodable;
import blob.packet.StatusPacket;

/**
 * A version of a console's protocol: it makes the packets the program sends and keeps the parameter
 * message that is current. The protocols that decoders use also make the packets that frames decode
 * to, as MessageFactory.
 */
public interface Protocol {
    /** The parameter message last exchanged, or null. */
    StatusPacket getCurrent();

    /** A parameter message of type for a channel. */
    <T extends Encodable> T createPacket(int type, int channel);

    /** The packet of a kind that the program sends, or null where this protocol has none. */
    <T extends Encodable> T createPacket(int type);

    /** Makes command the current parameter message; returns the one before. */
    StatusPacket exchange(StatusPacket command);

    /** Readies packet to be sent with this protocol. */
    <T extends Encodable> T exchange(T packet);

    /** The frame type this protocol gives the packets of a kind (0 to 4). */
    byte frameType(int kind);
}
