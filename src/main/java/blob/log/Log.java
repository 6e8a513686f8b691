package blob.log;

import blob.context.Context;

public final class Log {

    public static LogSink sink;

    public static void log(Context where, String msg, @LogLevel int level) {
        Log.sink.log(where, msg, level);
    }

    /** A warning from the program's workings, where there is no screen to show it on; tag names the part. */
    public static void warn(String tag, String msg) {
        java.util.logging.Logger.getLogger(tag).warning(msg);
    }

    /** A notice from the program's workings (as {@link #warn}, at the info level). */
    public static void info(String tag, String msg) {
        java.util.logging.Logger.getLogger(tag).info(msg);
    }

    /**
     * Marks an int as a log level.
     */
    @interface LogLevel {

    }
}
