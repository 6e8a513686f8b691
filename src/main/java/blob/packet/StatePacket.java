package blob.packet;

import java.util.ArrayList;
import java.util.List;

/** Many of a console's values at once, each as its status packet. */
public final class StatePacket extends BasePacket {
    public final List<StatusPacket> values = new ArrayList<>();

    public StatePacket(byte type) {
        super(type);
    }

    @Override
    protected int getLength() {
        return values.size() * 8;
    }
}
