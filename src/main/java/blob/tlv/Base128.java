/*
 * Provides the variable-length integer form that Asn1RelativeOid uses for each arc.
 */
package blob.tlv;

import blob.util.Bits;
import blob.data.DecodeException;
import blob.buffer.PacketBuffer;

/** Big-endian base-128 numbers with the high bit marking continuation. */
public final class Base128 {
	/**
	 * Reads at most maxBytes bytes, shifting in 7 bits each, so 0x82 0x2C gives (2 << 7) | 44 =
	 * 300. DecodeException is thrown if every byte read has the high bit set.
	 */
	public static int read(PacketBuffer stream, int maxBytes) throws DecodeException {
		int result = 0;
		for (int count = 0; count < maxBytes; count++) {
			int b = stream.readByte() & 0xff;
			boolean more = (b & 0x80) != 0;
			result = result << 7 | b & 0x7f;
			if (!more) {
				return result;
			}
		}
		throw new DecodeException("Expected bit 8 to be 0");
	}

	public static byte[] encode(int value) {
		int group;
		byte[] bs = new byte[group = (Bits.highestBit(value) + 1 + 6) / 7];
		group--;
		for (; group >= 0; group--) {
			int bits = value >> group * 7 & 0x7f;
			if (group > 0) {
				bits |= 0x80;
			}
			bs[bs.length - group - 1] = (byte) bits;
		}
		return bs;
	}
}
