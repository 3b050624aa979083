package unnamed;

/**
 * An event passed to {@link ChangeListener2}s while a long computation runs.
 */
public class ProgressEvent {
    private final EventType type;
    private double progress;

    public ProgressEvent(EventType type) {
        this.type = type;
    }

    /**
     * @param progress  the part done, from 0 to 1
     * @return this event
     */
    public ProgressEvent withProgress(double progress) {
        this.progress = progress;
        return this;
    }

    public EventType getType() {
        return type;
    }
}
