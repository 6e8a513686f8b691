/*
 * Represents an ASN.1 OCTET STRING (tag 4) whose content is the raw byte array, so its length is
 * the array length.
 */
package blob.tlv;

import blob.data.DecodeException;
import blob.data.ValueList;
import blob.buffer.PacketBuffer;

import java.util.Iterator;

public final class Asn1OctetString extends Asn1Element {
	public byte[] value;

	public Asn1OctetString() {
		tag = 4;
	}

	@Override public final void fromValue(ValueList list) throws DecodeException {
		Iterator<?> it = list.values.iterator();
		// An empty list leaves value unchanged, and a first item that is not a byte array raises
		// DecodeException.
		if (it.hasNext()) {
			Object o = it.next();
			if (o instanceof byte[]) {
				value = (byte[]) o;
				return;
			}
			throw new DecodeException();
		}
	}

	@Override public final void decodeContent(PacketBuffer stream, Asn1Codec codec) {
		// Reads exactly length bytes, which applyHeader must have set first, as Asn1Sequence does.
		value = stream.readBytes(length);
	}

	@Override protected final void encodeContent(PacketBuffer stream) {
		stream.writeBytes(value);
	}

	@Override public final Asn1Element newInstance() {
		return new Asn1OctetString();
	}

	@Override public final ValueList toValue() {
		ValueList list = new ValueList();
		list.values.add(value);
		return list;
	}

	@Override public final int computeLength() {
		return value.length;
	}
}
