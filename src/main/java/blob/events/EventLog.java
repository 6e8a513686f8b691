package blob.events;

import blob.context.Context;
import blob.log.LogSink;

import java.util.LinkedList;

/**
 * What the program logged, oldest first, for the event log page; it keeps the last 500 entries.
 * It also writes them to the standard error stream.
 */
public final class EventLog implements LogSink {
    public final LinkedList<Entry> entries = new LinkedList<>();

    public static final class Entry {
        public final long time;
        public final String message;
        public final int level;

        Entry(long time, String message, int level) {
            this.time = time;
            this.message = message;
            this.level = level;
        }
    }

    @Override
    public synchronized void log(Context where, String msg, int level) {
        entries.add(new Entry(System.currentTimeMillis(), msg, level));
        if (entries.size() > 500)
            entries.removeFirst();
        System.err.println(msg);
    }
}
