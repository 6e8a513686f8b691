package blob.remote;

import blob.event.Subscription;
import blob.host.Host;
import blob.protocol.Message;
import blob.sync.SyncTask;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers the remote clients of a controller: it keeps the sync tasks that publish the program's
 * state, each under its address.
 */
public abstract class RemoteHandler<C> {
    protected final Host owner;
    protected final C controller;
    private final Map<String, SyncTask<?>> tasks = new LinkedHashMap<>();

    protected RemoteHandler(Host owner, C controller) {
        this.owner = owner;
        this.controller = controller;
    }

    public void register(SyncTask<?> task, String address) {
        task.address = address;
        tasks.put(address, task);
    }

    /** Publishes the state of every task. */
    public void start() {
        for (SyncTask<?> task : tasks.values())
            task.update();
    }

    /** A message to a task's address asks for its state again; true when the message was handled. */
    public boolean handleMessage(Message message, InetAddress remote) {
        SyncTask<?> task = tasks.get(message.address);
        if (task == null)
            return false;
        task.resend();
        return true;
    }

    /** Ends the subscriptions of a connection that went away. */
    public void onDisconnected(Connection connection) {
        for (SyncTask<?> task : tasks.values())
            for (Subscription<?> subscription : new ArrayList<>(task.subscriptions))
                if (subscription.connection == connection)
                    subscription.cancel();
    }

    /** Another document has become active: every task starts over. */
    public void reset() {
        for (SyncTask<?> task : tasks.values())
            task.onReset();
    }
}
