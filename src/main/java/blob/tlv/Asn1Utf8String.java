/*
 * Represents an ASN.1 UTF8String (tag 12), holding a Java string whose content is its UTF-8 bytes.
 */
package blob.tlv;

import blob.data.DecodeException;
import blob.data.ValueList;
import blob.buffer.PacketBuffer;

import java.nio.charset.StandardCharsets;

public final class Asn1Utf8String extends Asn1Element {
	public String value;

	public Asn1Utf8String() {
		tag = 12;
	}

	@Override public final void fromValue(ValueList list) throws DecodeException {
		// The first list item must be a String, and anything else raises DecodeException.
		Object o = list.values.get(0);
		if (!(o instanceof String)) {
			throw new DecodeException();
		}
		value = (String) o;
	}

	@Override public final void decodeContent(PacketBuffer stream, Asn1Codec codec) {
		value = stream.readString(length, StandardCharsets.UTF_8);
	}

	@Override protected final void encodeContent(PacketBuffer stream) {
		stream.writeString(value, StandardCharsets.UTF_8);
	}

	@Override public final Asn1Element newInstance() {
		return new Asn1Utf8String();
	}

	@Override public final ValueList toValue() {
		ValueList list = new ValueList();
		list.add(value);
		return list;
	}

	@Override public final int computeLength() {
		// Counts UTF-8 bytes, not characters, so the length matches what encodeContent writes:
		// "héllo" is 5 characters but 6 bytes.
		return value.getBytes(StandardCharsets.UTF_8).length;
	}
}
