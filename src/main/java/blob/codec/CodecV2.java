package blob.codec;

/** The protocol of SQ firmware 1.6 and later: the common frames, no records. */
public final class CodecV2 extends Codec {
}
