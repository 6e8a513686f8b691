/*
 * Maps a single type byte to a new BasePacket instance.
 */
package blob.frame;

import blob.packet.BasePacket;

public interface MessageFactory {
    BasePacket create(byte t);
}
