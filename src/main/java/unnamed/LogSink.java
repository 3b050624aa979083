package unnamed;

/** Where log lines go; DEFAULT is the program's log. */
public interface LogSink {
    LogSink DEFAULT = new LogSink() {
        @Override public void log(String fmt, Object... a) {
            Log.logger.info(fmt, a);
        }

        @Override public void logWithThrowable(Throwable t, String fmt, Object... a) {
            Log.logger.error(new LogMessage(fmt, a).getFormattedMessage(), t);
        }
    };

    LogSink INSTANCE = DEFAULT;

    void log(String fmt, Object... a);

    void logWithThrowable(Throwable t, String fmt, Object... a);
}
