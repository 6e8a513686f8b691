package blob.crash;

import blob.log.Log;

/** Records an error that the program did not expect: logs it and keeps the last one. */
public final class CrashReporter {
    public static volatile Throwable last;

    private CrashReporter() {
    }

    public static void report(Throwable throwable) {
        last = throwable;
        Log.warn("Crash", String.valueOf(throwable));
    }
}
