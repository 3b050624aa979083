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

    default boolean onProgress(float value) {
        return setProgress(value);
    }

    /** Progress and, if given, what is being done. */
    default void accept(float value, String message) {
        setProgress(value);
        if (message != null) {
            print(message);
        }
    }

    default void setTitle(String text) {
        print(text);
    }

    /** A listener for a part of this job: its progress and messages go through the mapping given; the rest to this one. */
    default LoadListener derive(java.util.function.BiConsumer<Float, String> mapping) {
        final LoadListener parent = this;
        return new LoadListener() {
            @Override
            public void accept(float value, String message) {
                mapping.accept(value, message);
            }

            @Override
            public void print(String text) {
                parent.print(text);
            }

            @Override
            public void error(String text) {
                parent.error(text);
            }
        };
    }

    default void setMessage(String text) {
        print(text);
    }

    default void info(String text) {
        print(text);
    }

    default void reportInfo(String text) {
        print(text);
    }

    default void report(String text) {
        print(text);
    }

    default void reportProgress(String text) {
        print(text);
    }

    default void reportStatus(String text) {
        setStatus(text);
    }

    default void onMessage(String text) {
        print(text);
    }

    default void record(String key, String text) {
        print(key + ": " + text);
    }

    default void warn(String text) {
        Log.logger.warn(text);
    }

    default void fail(String text) {
        error(text);
    }

    default void abort(String text) {
        error(text);
    }

    default void onError(String text) {
        error(text);
    }

    default void reportError(String text) {
        error(text);
    }

    default void reportException(String text, Exception e) {
        error(text);
        log(e);
    }

    default void onException(Exception e) {
        log(e);
    }

    default void reportFailure(Exception e) {
        log(e);
    }
}
