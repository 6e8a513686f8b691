/*
 * Callbacks that receive decoded status blocks, messages and replies.
 */
package blob.frame;

import blob.packet.BasePacket;
import blob.packet.StatusPacket;

public interface FrameListener {
    void onStatus(StatusPacket p);
    void onMessage(BasePacket m);
    void onReply(BasePacket r);
}
