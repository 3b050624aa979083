package unnamed;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

/**
 * A job run off the event thread: it reports its progress (0..100) to its
 * panel and to its pass listeners, can be paused and cancelled, and ends
 * on the event thread.
 */
public class BackgroundTask extends SwingWorker<Integer, Integer> {

    // key of the task in the properties of a pass event
    private static final String TASK_KEY = "task";

    private static final Session2[] SESSIONS = new Session2[0];

    protected CellPanel panel;
    protected CellPanel monitor;
    protected boolean indeterminate = false;
    private LoadListener loadListener;

    private final List<PassListener> listeners = new ArrayList<>();
    private final PropertyMap properties = new PropertyMap();
    private final ProgressModel progressModel = new ProgressModel();
    private final TaskStatus status = new TaskStatus(this);
    private Runnable onComplete;
    private String name;
    private String description;
    private String parentName;
    private int progressBase = 0;
    private volatile boolean paused = false;
    private volatile boolean ready = false;
    private volatile boolean busy = false;
    private Object result;

    /**
     * Progress of the task, shown on its panel.
     */
    public class ProgressModel {

        private float value;

        public void setValue(float value) {
            this.value = value;
            int percent = Math.max(0, Math.min(100, (int) value));
            BackgroundTask.this.setProgress(percent);
            publish(percent);
        }

        public float getValue() {
            return value;
        }
    }

    public BackgroundTask() {
        this(null);
    }

    public BackgroundTask(CellPanel panel) {
        this.panel = panel;
    }

    public static Session2[] getSessions() {
        return SESSIONS;
    }

    @Override
    public Integer doInBackground() {

        fire(PassListener::onStart);
        if (this.panel != null) {
            EventQueue.invokeLater(() -> this.panel.setIndeterminate(this.indeterminate));
        }
        return 0;
    }

    @Override
    protected void process(List<Integer> chunks) {

        int value = chunks.get(chunks.size() - 1);
        if (this.panel != null) {
            this.panel.setValue(value);
        }
        fire(PassListener::onUpdate);
    }

    @Override
    protected void done() {

        if (isCancelled()) {
            fire(PassListener::onCancel);
        } else {
            try {
                this.result = get();
            } catch (Exception e) {
                Log.logger.error(Log.stackTrace(e));
            }
            fire(PassListener::onFinish);
        }
        fire(PassListener::onClose);
        if (this.onComplete != null) {
            this.onComplete.run();
        }
    }

    /**
     * Queues the task to run.
     */
    public void start() {

        this.paused = false;
        if (getState() == StateValue.PENDING) {
            fire(PassListener::onOpen);
            execute();
        }
    }

    /**
     * Asks a running task to wait until it is started again.
     */
    public void pause() {
        this.paused = true;
    }

    public boolean cancel() {
        this.paused = false;
        return cancel(true);
    }

    /**
     * Reports the task as skipped (it was never run).
     */
    public void skip() {
        fire(PassListener::onSkip);
    }

    public boolean isStopRequested() {
        return this.paused;
    }

    public boolean isStopped() {
        return this.paused || isCancelled();
    }

    public void addListener(PassListener listener) {
        this.listeners.add(listener);
    }

    private void fire(java.util.function.BiConsumer<PassListener, PassEvent> call) {

        PropertyMap source = new PropertyMap();
        source.setAttribute(TASK_KEY, this);
        PassEvent event = new PassEvent(source);
        for (PassListener listener : new ArrayList<>(this.listeners)) {
            call.accept(listener, event);
        }
    }

    public void setOnComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public boolean onProgress(Float percent) {

        if (percent != null) {
            this.progressModel.setValue(this.progressBase + percent);
            if (this.loadListener != null) {
                this.loadListener.setProgress(percent);
            }
        }
        return !isCancelled();
    }

    public void onProgress(Float value, String label) {

        onProgress(value);
        if (label != null && this.monitor != null) {
            this.monitor.setMessage(label);
        }
    }

    public void refresh() {
        publish(getProgress());
    }

    public CellPanel getPanel() {
        return panel;
    }

    public CellPanel getProgressBar() {
        return panel;
    }

    public CellPanel progressBar() {
        return panel;
    }

    public ProgressModel getProgressModel() {
        return progressModel;
    }

    public int getProgressBase() {
        return progressBase;
    }

    public void setMonitor(CellPanel monitor) {
        this.monitor = monitor;
    }

    public CellPanel getListener() {
        return monitor;
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public TaskStatus status() {
        return status;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    public Object getResult() {
        return result;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
