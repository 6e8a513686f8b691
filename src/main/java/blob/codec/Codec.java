package blob.codec;

import blob.command.Enable;
import blob.command.Identify;
import blob.frame.MessageFactory;
import blob.message.SubMessage;
import blob.message.SubMessageRegistry;
import blob.packet.BasePacket;
import blob.packet.CounterPacket;
import blob.packet.DataPacket;
import blob.packet.DevicePacket;
import blob.packet.Encodable;
import blob.packet.GenericPacket;
import blob.packet.ParamPacket;
import blob.packet.StatusPacket;
import blob.packet.ValuePacket;
import blob.protocol.Outgoing;
import blob.protocol.Protocol;

/**
 * The frames of the consoles' TCP/UDP protocol, 0x7F, type, 32-bit length, content; and 0xF7
 * parameter messages. A codec says which packet each frame type decodes to and makes the packets the
 * program sends. Frame types 0 (UDP ports), 1 (identification) and 5 (heartbeat) are the same in
 * every version; the five codes are a version's own: the device hello, the program's options,
 * control, sub-messages (records, which registerPackets() makes known) and ready.
 */
public class Codec implements MessageFactory, Protocol {
    /** The records that sub-messages carry. */
    public final SubMessageRegistry registry = new SubMessageRegistry();
    /** The registry again, under the names the drivers make records with. */
    public final SubMessageRegistry records = registry, payloads = registry;
    public byte helloCode = 2;
    public byte optionsCode = 7;
    public byte controlCode = 11;
    public byte subMessageCode = 12;
    public byte readyCode = 13;
    private StatusPacket current;

    public Codec() {
        registerPackets();
    }

    /** Makes the version's records known to the registry; this one has none. */
    public void registerPackets() {
    }

    /** The packet a frame of type t decodes to. */
    @Override
    public BasePacket create(byte t) {
        if (t == 0)
            return new CounterPacket();
        if (t == 1)
            return new Identify();
        if (t == helloCode)
            return new DevicePacket(t);
        if (t == optionsCode)
            return new ParamPacket(t);
        if (t == subMessageCode)
            return new SubMessage(t, registry);
        if (t == readyCode)
            return new ValuePacket(t);
        return new DataPacket(t);
    }

    /** The packet of a kind that the program sends, with kind 3 a sub-message to carry a record. */
    public BasePacket create(int kind) {
        if (kind == 3)
            return new SubMessage(subMessageCode, registry);
        return createPacket(kind);
    }

    /**
     * The packet of a kind that the program sends: 0 the heartbeat, 1 the options, 2 control,
     * 3 enable; null for other kinds.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Encodable> T createPacket(int kind) {
        switch (kind) {
            case 0:
                return (T) new Outgoing<>((byte) 5);
            case 1:
                return (T) new ParamPacket(optionsCode);
            case 2:
                return (T) new GenericPacket(controlCode);
            case 3:
                return (T) new Enable();
            default:
                return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Encodable> T createPacket(int type, int channel) {
        StatusPacket packet = new StatusPacket();
        packet.tag = (byte) type;
        packet.channel = (byte) channel;
        return (T) packet;
    }

    @Override
    public StatusPacket getCurrent() {
        return current;
    }

    @Override
    public StatusPacket exchange(StatusPacket command) {
        StatusPacket previous = current;
        current = command;
        return previous;
    }

    @Override
    public <T extends Encodable> T exchange(T packet) {
        if (packet instanceof Outgoing)
            ((Outgoing<?>) packet).setProtocol(this);
        return packet;
    }

    /** The index'th of the version's five codes. */
    @Override
    public byte frameType(int index) {
        return new byte[] {helloCode, optionsCode, controlCode, subMessageCode, readyCode}[index];
    }
}
