package blob.tlv;

import blob.data.DecodeException;
import blob.data.ValueList;
import blob.buffer.PacketBuffer;
import blob.mapping.TagInfo;

public abstract class Asn1Element {
	public int tagClass;
	public int tag;
	public boolean constructed;
	public int length;
	public String name;

	/** A negative length marks the indefinite form. */
	public final boolean isIndefinite() {
		if (length < 0) {
			return true;
		}
		return false;
	}

	public Asn1Element onlyChild() throws DecodeException {
		throw new DecodeException();
	}

	/**
	 * Must return a new object, since forTag hands it out in place of the shared prototype.
	 */
	public abstract Asn1Element newInstance();

	public final void applyHeader(Asn1Codec.Header header) {
		tagClass = header.tagClass;
		tag = header.tag;
		length = header.length;
		constructed = header.constructed;
	}

	public final void applyTag(TagInfo info) {
		tagClass = info.tagClass;
		tag = info.tag;
	}

	public abstract ValueList toValue();

	public abstract void fromValue(ValueList list) throws DecodeException;

	public final byte[] encode() {
		// contentSize() sets the length that headerSize() depends on
		int size = contentSize() + headerSize();
		PacketBuffer stream = new PacketBuffer(size);
		writeTo(stream);
		return stream.readBytes(stream.writePosition());
	}

	protected final int headerSize() {
		// One identifier byte and one length byte, plus base-128 tag bytes for tags 31 and up, and
		// big-endian length bytes above 127.
		int size = 2;
		if (tag >= 31) {
			size = 2 + Base128.encode(tag).length;
		}
		if (length > 127) {
			size += PacketBuffer.BigEndian.toBytes(length).length;
		}
		return size;
	}

	protected final int contentSize() {
		// The stored length is what writeTo later emits.
		length = computeLength();
		return length;
	}

	protected abstract int computeLength();

	public abstract void decodeContent(PacketBuffer stream, Asn1Codec codec) throws DecodeException;

	protected abstract void encodeContent(PacketBuffer stream);

	protected final void writeTo(PacketBuffer stream) {
		byte first = (byte) ((this.tagClass & 3) << 6);
		if (constructed) {
			first |= 0x20;
		}
		if (tag < 31) {
			stream.writeByte((byte) (first | tag & 0x1f));
		} else {
			stream.writeByte((byte) (first | 0x1f));
			stream.writeBytes(Base128.encode(tag));
		}
		// Mirrors readHeader: lengths up to 127 take one byte; larger ones take 0x80 plus the byte
		// count, then the bytes.
		if (length <= 127) {
			stream.writeByte((byte) length);
		} else {
			byte[] bs = PacketBuffer.BigEndian.toBytes(length);
			stream.writeByte((byte) (bs.length & 0x7f | 0x80));
			stream.writeBytes(bs);
		}
		encodeContent(stream);
	}
}
