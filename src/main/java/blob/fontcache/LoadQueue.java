package blob.fontcache;

import blob.concurrency.pools.AssetOpener;
import blob.and.FontCache;
import blob.recycle.CacheEntry;
import blob.recycle.CacheManager;
import blob.util.Callbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * An asset queue implemented using a thread pool. Loads assets on a background thread and passes the result to a
 * callback; a request for a key that is already loading waits for that load and then resubmits.
 */
public final class LoadQueue {
	private final CacheManager cacheManager;
	private final ScheduledThreadPoolExecutor executor;

	/**
	 * Holds the keys of loads in progress. Waiters and the loader lock on the key object itself,
	 * so notifyAll only wakes a waiter that holds the same key instance.
	 */
	private final List<Object> pending = Collections.synchronizedList(new ArrayList<>());

	public LoadQueue(CacheManager cacheManager) {
		this.cacheManager = cacheManager;

		this.executor = AssetOpener.executor();
	}

	public void submit(final Loadable asset, final Callbacks.Callback callback, final Runnable resubmit) {
		// The duplicate check, any waiting and the load all run on a pool thread, so a waiter
		// occupies a thread until the other load ends.
		executor.execute(() -> {
			boolean shouldWait = false;
			Object key = asset.getKey();

			synchronized (pending) {
				if (pending.contains(key)) {
					shouldWait = true;
				} else {
					pending.add(key);
				}
			}
			if (shouldWait) {
				synchronized (key) {
					try {
						// the load may have ended since the check above
						while (pending.contains(key)) {
							key.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// A waiter never loads the asset itself. It starts the request again through
				// resubmit.
				resubmit.run();
				return;
			}
			try {
				final CacheEntry output = (CacheEntry) asset.load();
				if (output != null) {
					// A null result is passed to the callback but is not tracked.
					cacheManager.track(output);
				}

				callback.exec(output);
			} finally {
				// also after a failed load, so that its waiters load again
				synchronized (pending) {
					pending.remove(key);
				}
				synchronized (key) {
					key.notifyAll();
				}
			}
		});
	}

	/** Asset loader descriptor. */
	public interface Loadable<T> {
		/**
		 * @return the key under which concurrent loads of the same artefact are deduplicated.
		 */
		Object getKey();

		/**
		 * @return new instance of artefact loaded using custom logic.
		 */
		T load();
	}
}
