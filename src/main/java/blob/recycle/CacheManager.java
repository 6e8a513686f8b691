/*
 * Keeps every tracked cache entry and listens to a timer. On each timeout it evicts, on a
 * background task, the entries that have no references left and have been unused for more than 20
 * seconds. The track method and the sweep lock the same monitor, so entries added during a sweep
 * wait for it to finish.
 */
package blob.recycle;

import blob.tasks.BackgroundTask;
import blob.timeout.CloseListener;
import blob.timeout.Timer;
import blob.timing.Outbox;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CacheManager implements CloseListener {
	public final Timer timer = new Outbox(10 * 1000);

	private final List<CacheEntry> idle = new ArrayList<>();
	private final List<CacheEntry> active = new ArrayList<>();

	public CacheManager() {
		timer.listener = this;
		timer.start();
	}

	public void track(final CacheEntry value) {
		synchronized (this) {
			active.add(value);
		}
	}

	@Override
	public void timeout() {
		new BackgroundTask(() -> {
			synchronized (this) {
				long nowNano = System.nanoTime();
				for (CacheEntry entry : active) {
					// lastUsed must come from System.nanoTime for this difference to hold; an
					// entry qualifies at 21 seconds and not at 20.
					if (entry.getRefCount() <= 0 &&
							TimeUnit.NANOSECONDS.toSeconds(nowNano - entry.getLastUsed()) > 20) {
						idle.add(entry);
					}
				}
				if (idle.isEmpty()) return;

				// Evicted entries leave active before evict runs, so the next sweep never sees
				// them again.
				active.removeAll(idle);

				for (CacheEntry entry : idle) {
					entry.evict();
				}
				idle.clear();
			}
		}).start();
	}
}
