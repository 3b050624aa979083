package unnamed;

/**
 * The outcome of assigning, cancelling or removing a library record: its status and the listener the
 * steps report to.
 */
public class Result {
    private Notifier status = Notifier.NONE;
    private final LoadListener listener;

    public Result() {
        this(new LoadListener() { });
    }

    public Result(LoadListener listener) {
        this.listener = listener;
    }

    public Notifier getStatus() {
        return status;
    }

    public void setStatus(Notifier status) {
        this.status = status;
    }

    public LoadListener getListener() {
        return listener;
    }
}
