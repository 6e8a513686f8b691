/*
 * Represents an ASN.1 RELATIVE-OID (tag 13) as a list of integer arcs, each stored in the content
 * as a Base128 number. computeLength sums the Base128 sizes, matching what encodeContent writes.
 */
package blob.tlv;

import blob.data.DecodeException;
import blob.data.ValueList;
import blob.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

public final class Asn1RelativeOid extends Asn1Element {
	public final List<Integer> arcs = new ArrayList<>();

	public Asn1RelativeOid() {
		tag = 13;
	}

	@Override public final Asn1Element newInstance() {
		return new Asn1RelativeOid();
	}

	@Override public final void decodeContent(PacketBuffer stream, Asn1Codec codec) throws DecodeException {
		int start = stream.readPosition();
		// Reads arcs until length content bytes are consumed, appending them to any arcs already
		// held.
		while (stream.readPosition() - start < length) {
			arcs.add(Integer.valueOf(Base128.read(stream, length)));
		}
	}

	@Override protected final void encodeContent(PacketBuffer stream) {
		for (int index = 0; index < arcs.size(); index++) {
			stream.writeBytes(Base128.encode(arcs.get(index).intValue()));
		}
	}

	@Override public final ValueList toValue() {
		ValueList list = new ValueList();
		for (Integer arc : arcs) {
			list.add(arc.intValue());
		}
		return list;
	}

	@Override public final void fromValue(ValueList list) {
		// Items are cast to Long and narrowed to int, and arcs are appended to any already
		// present.
		for (Object o : list.values) {
			arcs.add(Integer.valueOf((int) ((Long) o).longValue()));
		}
	}

	@Override public final int computeLength() {
		int total = 0;
		for (int index = 0; index < arcs.size(); index++) {
			total += Base128.encode(arcs.get(index).intValue()).length;
		}
		return total;
	}
}
