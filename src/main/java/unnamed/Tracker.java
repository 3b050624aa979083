package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Follows an indexing run: its progress, the part written and the sources finished. */
public class Tracker {
    private volatile float progress;
    private volatile float ratio;
    private final List<String> finished = new CopyOnWriteArrayList<>();

    public Tracker() {
    }

    /** Progress (points read) and ratio (bytes written), each as a fraction. */
    public void accept(float progress, float ratio) {
        this.progress = progress;
        this.ratio = ratio;
    }

    /** A source has been read to its end. */
    public void report(String label) {
        finished.add(label);
    }

    public float getProgress() {
        return progress;
    }

    public float getRatio() {
        return ratio;
    }

    public List<String> getFinished() {
        return finished;
    }
}
