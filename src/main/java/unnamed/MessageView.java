package unnamed;

import org.apache.logging.log4j.message.Message;

/**
 * A view that reports the messages of a running job. Unless a view shows them itself, they go to the
 * program's log.
 */
public interface MessageView {

    default void print(String text) {
        Log.logger.info(text);
    }

    default void error(String text) {
        Log.logger.error(text);
    }

    default void log(Exception e) {
        error(Log.stackTrace(e));
    }
    default void log(Message message) {
        print(message.getFormattedMessage());
    }
    default void log(LogLevel level, String text) {
        if (level == LogLevel.ERROR) {
            error(text);
        } else {
            print(text);
        }
    }
    /** A message at a level named as in the log configuration: debug messages go only to the log. */
    default void log(String level, Message message) {
        Log.logger.debug(message.getFormattedMessage());
    }

    default void setComment(String text) {
        print(text);
    }

    /** The job is over: nothing more is reported. */
    default void finish() {
    }
}
