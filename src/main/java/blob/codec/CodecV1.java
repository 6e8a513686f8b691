package blob.codec;

/** The protocol of SQ firmware 1.5: the common frames, no records. */
public final class CodecV1 extends Codec {
}
