package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Follows an indexing run: its progress, the part written and the sources finished. */
public class Tracker implements AutoCloseable {
    private volatile float progress;
    private volatile float ratio;
    private final List<String> finished = new CopyOnWriteArrayList<>();

    private String name = "";
    private int stages = 1;
    private int stage;

    public Tracker() {
    }

    /** A run in the given number of stages. */
    public Tracker(String name, int stages) {
        this.name = name;
        this.stages = stages;
    }

    /** The next stage of the run has begun. */
    public void update(String label) {
        stage++;
        progress = Math.min(1f, (float) stage / stages);
        Log.logger.debug(name + ": " + label);
    }

    @Override
    public void close() {
        progress = 1f;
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
