package blob.stream;

import blob.frame.FrameDecoder;
import blob.frame.FrameListener;
import blob.frame.MessageFactory;
import blob.packet.BasePacket;
import blob.packet.StatusPacket;
import blob.protocol.Protocol;

/**
 * Decodes a byte stream with the frames of a protocol that is a MessageFactory (the codecs are) for its listener: parameter messages go to
 * onMessage, packets to onPacket; each one counts as activity.
 */
public final class Decoder implements FrameListener {
    private final FrameDecoder frames;
    private Listener listener;

    public Decoder(Protocol protocol) {
        this.frames = new FrameDecoder((MessageFactory) protocol);
        this.frames.listener = this;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setProtocol(Protocol protocol) {
        frames.factory = (MessageFactory) protocol;
    }

    public void feed(byte[] data, int off, int len) {
        frames.feed(data, off, len);
    }

    @Override
    public void onStatus(StatusPacket p) {
        listener.onActivity();
        listener.onMessage(p);
    }

    @Override
    public void onMessage(BasePacket m) {
        listener.onActivity();
        listener.onPacket(m);
    }

    @Override
    public void onReply(BasePacket r) {
        onMessage(r);
    }
}
