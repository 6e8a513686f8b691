package blob.event;

import blob.remote.Connection;
import blob.sync.SyncTask;

/** A connection's subscription to the values that a sync task publishes. */
public final class Subscription<T> {
    public final SyncTask<T> task;
    public final Connection connection;

    public Subscription(SyncTask<T> task, Connection connection) {
        this.task = task;
        this.connection = connection;
        task.subscriptions.add(this);
    }

    public void cancel() {
        task.subscriptions.remove(this);
    }
}
