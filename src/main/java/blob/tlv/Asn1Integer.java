/*
 * Represents an ASN.1 INTEGER (tag 2) as a BigInteger whose content is its big-endian
 * two's-complement bytes.
 */
package blob.tlv;

import blob.data.DecodeException;
import blob.data.ValueList;
import blob.buffer.PacketBuffer;

import java.math.BigInteger;

public final class Asn1Integer extends Asn1Element {
	public BigInteger value;

	public Asn1Integer() {
		tag = 2;
	}

	@Override public final Asn1Element newInstance() {
		return new Asn1Integer();
	}

	@Override public final ValueList toValue() {
		ValueList list = new ValueList();
		list.add(value.longValue());
		return list;
	}

	@Override public final void fromValue(ValueList list) throws DecodeException {
		if (!(list.values.get(0) instanceof Number)) {
			throw new DecodeException();
		}
		value = BigInteger.valueOf(list.getLong());
	}

	@Override public final int computeLength() {
		// Counts the same toByteArray bytes that encodeContent writes; 128 needs a leading zero
		// byte, giving 0x00 0x80 and length 2.
		return value.toByteArray().length;
	}

	@Override public final void decodeContent(PacketBuffer stream, Asn1Codec codec) {
		// Reads exactly length bytes as a signed number, so a single 0xFF decodes to -1.
		value = new BigInteger(stream.readBytes(length));
	}

	@Override protected final void encodeContent(PacketBuffer stream) {
		stream.writeBytes(value.toByteArray());
	}
}
