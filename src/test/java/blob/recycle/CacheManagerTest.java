package blob.recycle;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CacheManagerTest {
    static final class Entry implements CacheEntry {
        final long lastUsed;
        int refs;
        volatile boolean evicted;

        Entry(long idleSeconds, int refs) {
            this.lastUsed = System.nanoTime() - idleSeconds * 1_000_000_000L;
            this.refs = refs;
        }

        public long getLastUsed() { return lastUsed; }
        public int getRefCount() { return refs; }
        public void addRefs(int n) { refs += n; }
        public void evict() { evicted = true; }
    }

    /** Only entries nobody holds and idle for over 20 seconds are evicted. */
    @Test
    void evictsUnusedIdleEntriesOnly() throws InterruptedException {
        CacheManager manager = new CacheManager();
        Entry idle = new Entry(30, 0), held = new Entry(30, 1), recent = new Entry(5, 0);
        manager.track(idle);
        manager.track(held);
        manager.track(recent);
        manager.timeout();
        for (int i = 0; i < 100 && !idle.evicted; i++)
            Thread.sleep(20);
        assertTrue(idle.evicted);
        assertFalse(held.evicted);
        assertFalse(recent.evicted);
        manager.timer.stop();
    }
}
