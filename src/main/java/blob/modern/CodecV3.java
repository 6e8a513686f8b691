package blob.modern;

import blob.codec.Codec;

/** The protocol of the newer consoles (device kind 8 and up): the common frames, no records. */
public final class CodecV3 extends Codec {
}
