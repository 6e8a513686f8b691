/*
 * Configures a Codec with fixed message codes and a table of packet factories. The constructor
 * sets the inherited codes, and registerPackets pairs each set of three numbers with the factory
 * that builds that packet. createPacket builds a ControlPacket for kind 2 and leaves every other
 * kind to the base codec. Item-list factories read getPadding when they run, so a subclass can
 * change that padding.
 */
package blob.protocol;

import blob.codec.BasicRecord;
import blob.codec.Codec;
import blob.message.BlobRecord;
import blob.message.ItemListRecord;
import blob.message.LabelRecord;
import blob.message.NameRecord;
import blob.message.RawPayloadRecord;
import blob.message.SceneIndicesRecord;
import blob.message.SceneInfoRecord;
import blob.message.SceneItemReplyRecord;
import blob.message.StringRecord;
import blob.message.TimedRecord;
import blob.packet.Encodable;

public class PacketRegistry extends Codec {

	/**
	 * The controlCode set here is read again by createPacket for kind 2.
	 */
	public PacketRegistry() {
		this.helloCode = 2;
		this.optionsCode = 7;
		this.controlCode = 11;
		this.subMessageCode = 12;
		this.readyCode = 13;
	}

	@Override
	public final void registerPackets() {
		// Several factories serve more than one entry with different numbers, such as
		// DeviceCounters, StringRecord, RawPayloadRecord, NameRecord, FileInfo and BasicRecord.
		// Some entries use static create methods instead of constructors.
		registry.register(117, 31, 7957, RawData::new);
		registry.register(115, 31, 10259, DeviceCounters::new);
		registry.register(116, 40, 10259, DeviceCounters::new);
		registry.register(114, 240, 1068, Handshake::new);
		registry.register(1, 35, 8970, StringRecord::new);
		registry.register(0, 35, 8972, StringRecord::new);
		registry.register(2, 35, 8973, TimedRecord::new);
		registry.register(10, 2, 539, SceneItemReplyRecord::new);
		registry.register(11, 2, 531, LabelRecord::new);
		registry.register(8, 0, 518, RawPayloadRecord::new);
		registry.register(22, 0, 517, RawPayloadRecord::new);
		registry.register(13, 1, 530, NameRecord::new);
		registry.register(14, 1, 529, SceneInfoRecord::new);
		registry.register(12, 2, 543, SceneIndicesRecord::new);
		// Each lambda calls getPadding when a record is built, so an override applies to every
		// item-list record built afterwards.
		registry.register(18, 4, 1065, (type, id) -> new ItemListRecord(type, id, getPadding()));
		registry.register(20, 4, 1067, (type, id) -> new ItemListRecord(type, id, getPadding()));
		registry.register(19, 4, 1063, (type, id) -> new ItemListRecord(type, id, getPadding()));
		registry.register(15, 4, 1056, FolderEntry::new);
		registry.register(103, 17, 4626, BasicRecord::new);
		registry.register(102, 17, 4627, ErrorPacket::new);
		registry.register(113, 17, 4631, DataPacket::new);
		registry.register(110, 17, 4632, PlaybackStatus::new);
		registry.register(107, 17, 4624, StatusPacket::create);
		registry.register(108, 17, 4625, ResponsePacket::create);
		registry.register(109, 17, 4630, TrackListUpdate::create);
		registry.register(106, 21, 5408, StatusPacket::new);
		registry.register(104, 21, 5409, ResponsePacket::new);
		registry.register(105, 21, 5410, PowerRate::new);
		registry.register(111, 22, 5662, TrackListUpdate::new);
		registry.register(112, 22, 5663, BasicRecord::new);
		registry.register(100, 17, 4636, BasicRecord::new);
		registry.register(101, 34, 8716, BasicRecord::new);
		registry.register(3, 49, 8, BasicRecord::new);
		registry.register(17, 4, 7, BlobRecord::new);
		registry.register(21, 0, 1050, NameRecord::new);
		registry.register(118, 27, 6932, FileInfo::new);
		registry.register(119, 27, 6949, ExtendedFileInfo::new);
		registry.register(120, 27, 6935, FileInfo::new);
	}

	/**
	 * Overridable hook that gives 36 unless a subclass returns another value.
	 */
	protected int getPadding() {
		return 36;
	}

	@Override
	public final Encodable createPacket(int kind) {
		// Only kind 2 is handled here.
		if (kind == 2)
			return new ControlPacket(controlCode);

		return super.createPacket(kind);
	}

}
