package blob.sync;

import blob.event.Subscription;
import blob.navigation.Navigator;
import blob.protocol.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that remote clients follow: update() works it out from the document, publish() sends it
 * to the subscribed connections, under the address the task is registered at, when it changed. It
 * hears when the document's current screen changes.
 */
public abstract class SyncTask<T> implements Navigator.Listener {
    protected final Navigator navigator;
    public final List<Subscription<T>> subscriptions = new ArrayList<>();
    /** Set when a remote handler registers the task. */
    public String address;
    private T value;

    protected SyncTask(Navigator navigator, T value) {
        this.navigator = navigator;
        this.value = value;
        navigator.addListener(this);
    }

    public abstract void update();

    /** The remote state starts over: another document has become active. */
    public abstract void onReset();

    /** Sends a changed value to every subscriber except the one it came from. */
    protected final void publish(T value, Object source) {
        if (value.equals(this.value))
            return;
        this.value = value;
        for (Subscription<T> subscription : new ArrayList<>(subscriptions))
            if (subscription.connection != source)
                subscription.connection.send(new Message(address, value));
    }

    /** Sends the current value to every subscriber again. */
    public final void resend() {
        for (Subscription<T> subscription : new ArrayList<>(subscriptions))
            subscription.connection.send(new Message(address, value));
    }
}
