/*
 * Accepts log messages tagged with their source context and an annotated level.
 */
package blob.log;

import blob.context.Context;

public interface LogSink {
    void log(Context where, String msg, @Log.LogLevel int level);
}
