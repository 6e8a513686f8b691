package blob.tlv;

import blob.util.Bits;
import blob.data.DecodeException;
import blob.data.Node;
import blob.buffer.PacketBuffer;
import blob.mapping.Converter;
import blob.mapping.TagRule;

import java.util.Arrays;
import java.util.List;

public final class Asn1Codec {
	/** One prototype per supported universal tag. */
	static final List<Asn1Element> PROTOTYPES = Arrays.asList(new Asn1Element[] { new Asn1Boolean(), new Asn1Integer(),
			new Asn1Null(), new Asn1Utf8String(), new Asn1OctetString(), new Asn1RelativeOid(), new Asn1Sequence(),
			new Asn1Set() });
	public Converter converter = new Converter();

	public final byte[] encode(Node node) throws DecodeException {
		return converter.toElement(node, this).encode();
	}

	public final Asn1Element decode(PacketBuffer stream) throws DecodeException {
		Header header = readHeader(stream);
		Asn1Element element = elementFor(header);
		element.applyHeader(header);
		element.decodeContent(stream, this);
		return element;
	}

	public final Node toNode(Asn1Element element) throws DecodeException {
		return converter.toNode(element);
	}

	public static Header readHeader(PacketBuffer stream) throws DecodeException {
		byte first = stream.readByte();
		// Identifier byte: class in bits 7-6, constructed in bit 5, tag in bits 4-0. Masking
		// undoes sign extension, so 0xA1 gives class 2, tag 1.
		int tagClass = first >> 6 & 3;
		boolean constructed = (first >> 5 & 1) != 0;
		int tag = first & 0x1f;
		if (tag == 31) {
			tag = Base128.read(stream, 30);
		}
		Header header = new Header();
		// Short form holds lengths 0 to 127. Long form gives the count of big-endian length bytes
		// that follow, so 0x82 0x01 0x00 is 256.
		int lengthByte = stream.readByte() & 0xff;
		int length;
		if (!Bits.isSet(lengthByte, 7)) {
			length = lengthByte & 0x7f;
		} else if ((length = PacketBuffer.BigEndian.read(stream, lengthByte & 0x7f)) == 0) {
			// a long-form length of zero stands for the indefinite form
			length = -1;
		}
		header.tagClass = tagClass;
		header.constructed = constructed;
		header.tag = tag;
		header.length = length;
		return header;
	}

	public final Asn1Element elementFor(Header header) throws DecodeException {
		if (header.tagClass == 0) {
			Asn1Element element = forTag(header.tag);
			if (element == null) {
				throw new DecodeException("No ASN.1 type " + header.tag);
			}
			return element;
		}
		// Non-universal tags map by form only: constructed to a sequence, primitive to an octet
		// string.
		if (header.constructed) {
			return new Asn1Sequence();
		}
		new TagRule(4).applyTo(converter);
		return new Asn1OctetString();
	}

	public static Asn1Element forTag(int tag) {
		for (int index = 0; index < PROTOTYPES.size(); index++) {
			Asn1Element prototype = PROTOTYPES.get(index);
			if (prototype.tag == tag) {
				// Prototypes are shared, so each match returns a fresh instance; unknown tags give
				// null.
				return prototype.newInstance();
			}
		}
		return null;
	}

	public static final class Header {
		public int tagClass;
		public int tag;
		public boolean constructed;
		public int length;

		/** True for the end-of-contents marker. */
		public final boolean isEnd() {
			if (tag == 0 && length == 0 && tagClass == 0) {
				return true;
			}
			return false;
		}
	}
}
