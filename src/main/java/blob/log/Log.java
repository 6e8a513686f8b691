package blob.log;

import blob.context.Context;

public final class Log {

    public static LogSink sink;

    public static void log(Context where, String msg, @LogLevel int level) {
        Log.sink.log(where, msg, level);
    }

    /**
     * Marks an int as a log level.
     */
    @interface LogLevel {

    }
}
