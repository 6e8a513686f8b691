package blob.codec;

import blob.protocol.PacketRegistry;

/** The protocol of SQ firmware 1.5: the common frames and the records of Allen &amp; Heath's consoles. */
public final class CodecV1 extends PacketRegistry {
}
