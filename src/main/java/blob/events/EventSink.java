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
    private final List<Listener> everyEvent = new ArrayList<>();

    public interface Listener {
        void onEvent(int event, Object argA, Object argB);
    }

    /** Registers a listener that hears every event. */
    public synchronized void addListener(Listener listener) {
        everyEvent.add(listener);
    }

    public synchronized void removeListener(Listener listener) {
        everyEvent.remove(listener);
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
            list = new ArrayList<>(everyEvent);
            list.addAll(listeners.getOrDefault(event, List.of()));
        }
        for (Listener listener : list) {
            listener.onEvent(event, argA, argB);
        }
    }
}
