package blob.sync;

import blob.binding.Binding;

/** Sets a bound value and makes sure the console has taken it. */
public interface Syncable {
    void start();

    /** Sets target to value and waits until the console reports it. */
    void sync(Binding target, Object value);

    void cancel();
}
