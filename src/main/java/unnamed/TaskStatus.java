package unnamed;

/**
 * Status line of a background task: what it does now, and why it failed.
 */
public class TaskStatus {

    private final BackgroundTask task;

    public TaskStatus(BackgroundTask task) {
        this.task = task;
    }

    public void update(String message) {

        Log.logger.info(message);
        if (task.getListener() != null) {
            task.getListener().setMessage(message);
        }
    }

    public void error(String message, String detail) {
        fail(message + detail);
    }

    public void fail(String message) {

        Log.logger.error(message);
        if (task.getListener() != null) {
            task.getListener().setStatus(message);
        }
    }
}
