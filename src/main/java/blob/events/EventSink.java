package blob.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes the program's events to the listeners registered for them. An event is a number and two
 * arguments; listeners hear it on the thread that posts it.
 */
public final class EventSink {
    private final Map<Integer, List<Listener>> listeners = new HashMap<>();

    public interface Listener {
        void onEvent(int event, Object argA, Object argB);
    }

    public synchronized void register(int event, Listener listener) {
        listeners.computeIfAbsent(event, e -> new ArrayList<>()).add(listener);
    }

    public synchronized void unregister(int event, Listener listener) {
        List<Listener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void post(int event, Object argA, Object argB) {
        List<Listener> list;
        synchronized (this) {
            list = listeners.get(event);
            if (list == null) {
                return;
            }
            list = new ArrayList<>(list);
        }
        for (Listener listener : list) {
            listener.onEvent(event, argA, argB);
        }
    }
}
