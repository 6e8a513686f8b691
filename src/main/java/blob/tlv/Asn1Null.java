/*
 * Represents ASN.1 NULL (tag 5), which carries no content: length is 0 and content decoding and
 * encoding do nothing.
 */
package blob.tlv;

import blob.data.ValueList;
import blob.buffer.PacketBuffer;

public final class Asn1Null extends Asn1Element {
	public Asn1Null() {
		tag = 5;
	}

	@Override public final Asn1Element newInstance() {
		return new Asn1Null();
	}

	@Override public final ValueList toValue() {
		// Returns null rather than an empty list, and fromValue ignores its argument.
		return null;
	}

	@Override public final void fromValue(ValueList list) {}

	@Override public final int computeLength() {
		return 0;
	}

	@Override public final void decodeContent(PacketBuffer stream, Asn1Codec codec) {}

	@Override protected final void encodeContent(PacketBuffer stream) {}
}
