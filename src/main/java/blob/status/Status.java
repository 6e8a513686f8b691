package blob.status;

import java.util.HashMap;
import java.util.Map;

/** The program's status: its connection, what it does, and details (e.g. a recall's progress). */
public final class Status {
    public final ConnectionState state;
    public final Activity activity;
    public final Map<String, Object> details = new HashMap<>();

    public Status(ConnectionState state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    public Status with(String key, Object value) {
        details.put(key, value);
        return this;
    }

    /** The status now; update() replaces it. */
    public static final class Holder {
        public volatile Status current = new Status(ConnectionState.DISCONNECTED, Activity.CONNECTED);
        public volatile Object source;

        public void update(Status status, Object source) {
            current = status;
            this.source = source;
        }
    }
}
