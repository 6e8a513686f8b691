package blob.remote;

import blob.message.Message;
import blob.message.StatusMessage;

/**
 * Where a console session's messages go: it turns them into the console model's levels and meters,
 * and subscribes to them as the views ask (setActive once the session runs; startMetering and
 * stopMetering for a kind of meters; enable and disable for the effects' input meters).
 */
public interface MeterController {
    void handleMessage(Message msg);

    /** A status answer the console gave to a request. */
    void handleIgnored(StatusMessage msg);

    void startMetering(int type, int... info);

    void stopMetering(int type, int... info);

    void setActive(boolean active);

    void enable();

    void disable();
}
