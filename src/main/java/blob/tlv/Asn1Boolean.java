/*
 * Represents an ASN.1 BOOLEAN (tag 1) with one content byte, and maps it to and from a one-item
 * value list.
 */
package blob.tlv;

import blob.data.DecodeException;
import blob.data.ValueList;
import blob.buffer.PacketBuffer;

public final class Asn1Boolean extends Asn1Element {
	public boolean value;

	public Asn1Boolean() {
		tag = 1;
	}

	@Override public final void decodeContent(PacketBuffer stream, Asn1Codec codec) {
		// Any nonzero byte is true, so 0x01 and 0xFF both decode to true.
		value = stream.readByte() != 0;
	}

	@Override protected final void encodeContent(PacketBuffer stream) {
		// True is written as 0xFF, so a decoded 0x01 re-encodes as 0xFF.
		stream.writeByte((byte) (value ? 255 : 0));
	}

	@Override public final Asn1Element newInstance() {
		return new Asn1Boolean();
	}

	@Override public final ValueList toValue() {
		ValueList list = new ValueList();
		list.add(value);
		return list;
	}

	@Override public final void fromValue(ValueList list) throws DecodeException {
		Object o = list.values.get(0);
		if (!(o instanceof Boolean)) {
			throw new DecodeException();
		}
		value = (Boolean) o;
	}

	@Override public final int computeLength() {
		return 1;
	}
}
