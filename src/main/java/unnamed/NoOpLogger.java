/*
 * Implements LogSink by ignoring every message, argument and throwable passed in.
 */
package unnamed;

/** Logger that discards everything. */
public class NoOpLogger implements LogSink {
    @Override public void log(String fmt, Object... a) {}
    @Override public void logWithThrowable(Throwable t, String fmt, Object... a) {}
}
