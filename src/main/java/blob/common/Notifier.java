package blob.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners that what it holds changed. */
public class Notifier {
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    protected void fireChanged() {
        for (Runnable listener : listeners)
            listener.run();
    }

    /** The same as {@link #fireChanged}, under the name the dLive's meter handler uses. */
    protected void refreshMeters() {
        fireChanged();
    }
}
