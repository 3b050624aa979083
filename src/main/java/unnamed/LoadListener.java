package unnamed;

/**
 * A message view that also follows a job's progress: its status, details, notes and percentage.
 */
public interface LoadListener extends MessageView {

    default void setStatus(String text) {
        print(text);
    }

    default void setDetail(String text) {
        print(text);
    }

    default void appendNote(String text) {
        print(text);
    }

    default void logException(Exception e) {
        log(e);
    }

    /** Percentage done (0..100); false if none is given. */
    default boolean setProgress(Float value) {
        if (value == null) {
            return false;
        }
        Log.logger.debug(value + "%");
        return true;
    }
}
