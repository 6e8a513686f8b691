/*
 * Represents an ASN.1 SEQUENCE (tag 16), a constructed element whose content is its children in
 * order. Each child is decoded by reading its header, getting an element from the codec, applying
 * the header and letting the child read its own content.
 */
package blob.tlv;

import blob.data.DecodeException;
import blob.data.ValueList;
import blob.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

public class Asn1Sequence extends Asn1Element {
	public final List<Asn1Element> children = new ArrayList<>();

	public Asn1Sequence() {
		tag = 16;
		constructed = true;
	}

	@Override public final Asn1Element onlyChild() throws DecodeException {
		if (children.size() != 1) {
			throw new DecodeException();
		}
		return children.get(0);
	}

	@Override public final void decodeContent(PacketBuffer stream, Asn1Codec codec) throws DecodeException {
		// In indefinite form no length is known, so children are read until a header reports the
		// end, at most 1000 of them.
		if (isIndefinite()) {
			// read children until the end-of-contents marker
			for (int count = 0; count < 1000; count++) {
				Asn1Codec.Header header = Asn1Codec.readHeader(stream);
				if (header.isEnd()) {
					return;
				}
				Asn1Element child = codec.elementFor(header);
				child.applyHeader(header);
				child.decodeContent(stream, codec);
				children.add(child);
			}
			return;
		}
		int start = stream.readPosition();
		// Definite form stops once length content bytes, counted from start, are consumed.
		while (stream.readPosition() - start < length) {
			Asn1Codec.Header header = Asn1Codec.readHeader(stream);
			Asn1Element child = codec.elementFor(header);
			child.applyHeader(header);
			child.decodeContent(stream, codec);
			children.add(child);
		}
	}

	@Override protected final void encodeContent(PacketBuffer stream) {
		for (Asn1Element child : children) {
			child.writeTo(stream);
		}
	}

	@Override public Asn1Element newInstance() {
		return new Asn1Sequence();
	}

	@Override public final ValueList toValue() {
		return null;
	}

	@Override public final void fromValue(ValueList list) {}

	@Override public final int computeLength() {
		int total = 0;
		for (Asn1Element child : children) {
			total += child.contentSize() + child.headerSize();
		}
		// Stores the total into length as well as returning it.
		length = total;
		return total;
	}
}
