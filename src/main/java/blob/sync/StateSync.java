package blob.sync;

import blob.app.AppContext;
import blob.frame.FrameListener;
import blob.packet.StatePacket;
import blob.packet.StatusPacket;

/** Applies a console's whole state to its context, each value as the client applies a status packet. */
public final class StateSync {
    private final AppContext<?> context;

    public StateSync(AppContext<?> context) {
        this.context = context;
    }

    public void apply(StatePacket packet) {
        FrameListener client = (FrameListener) context.getConnection();
        for (StatusPacket value : packet.values)
            client.onStatus(value);
    }
}
