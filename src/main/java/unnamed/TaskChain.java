package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a list of tasks, at most a given number at once. A task with a parent
 * name waits until every task of that name is done; it is skipped when one of
 * them was cancelled. Listeners hear of each finished task and of the end.
 */
public class TaskChain extends PassListenerAdapter {

    // keys of the chain event properties
    private static final String KEY_CHAIN = "chain";
    private static final String KEY_EXECUTED = "executed";
    private static final String KEY_TYPE = "type";
    private static final String KEY_TOTAL = "total";
    private static final String KEY_VALUE = "value";

    private static final int TASK_DONE = 2;
    private static final int CHAIN_DONE = 3;

    private final List<BackgroundTask> tasks;
    private final List<String> names;
    private final int maxRunning;
    private final List<ChainListener> listeners = new ArrayList<>();
    private final List<BackgroundTask> started = new ArrayList<>();
    private final List<BackgroundTask> ended = new ArrayList<>();
    private final List<BackgroundTask> skipped = new ArrayList<>();
    private int running = 0;
    private boolean disposed = false;

    public TaskChain(List<BackgroundTask> tasks, List<String> names, int maxRunning) {

        this.tasks = tasks;
        this.names = names;
        this.maxRunning = Math.max(1, maxRunning);
        for (BackgroundTask task : tasks) {
            task.addListener(this);
        }
    }

    public List<BackgroundTask> getTasks() {
        return tasks;
    }

    public void addListener(ChainListener listener) {
        listeners.add(listener);
    }

    public static String describe(ChainEvent event) {

        PropertyMap props = event.getProperties();
        return props.get(KEY_EXECUTED) + "/" + props.get(KEY_TOTAL);
    }

    /**
     * Starts the tasks that wait for no other one.
     */
    public void runFirst() {
        startReady();
    }

    /**
     * Cancels the tasks still running and starts no other one.
     */
    public void dispose() {

        disposed = true;
        for (BackgroundTask task : started) {
            if (!ended.contains(task)) {
                task.cancel();
            }
        }
    }

    private void startReady() {

        for (BackgroundTask task : tasks) {
            if (disposed || running >= maxRunning) {
                return;
            }
            if (started.contains(task)) {
                continue;
            }
            int state = parentState(task.getParentName());
            if (state == 0) {
                continue;
            }
            started.add(task);
            if (state < 0) {
                skipped.add(task);
                task.skip();
                taskEnded(task);
            } else {
                running++;
                task.start();
            }
        }
    }

    /**
     * 1 when every task of the parent name is done (or there is none),
     * -1 when one of them was cancelled or skipped, 0 while one still has to end.
     */
    private int parentState(String parentName) {

        if (parentName == null || !names.contains(parentName)) {
            return 1;
        }
        int state = 1;
        for (BackgroundTask task : tasks) {
            if (parentName.equals(task.getName())) {
                if (!ended.contains(task)) {
                    return 0;
                }
                if (task.isCancelled() || skipped.contains(task)) {
                    state = -1;
                }
            }
        }
        return state;
    }

    private void taskEnded(BackgroundTask task) {

        ended.add(task);
        boolean last = ended.size() == tasks.size();
        PropertyMap props = new PropertyMap();
        props.put(KEY_CHAIN, this);
        props.put(KEY_EXECUTED, ended.size());
        props.put(KEY_TYPE, last ? CHAIN_DONE : TASK_DONE);
        props.put(KEY_TOTAL, tasks.size());
        props.put(KEY_VALUE, tasks.isEmpty() ? 1.0 : (double) ended.size() / tasks.size());
        ChainEvent event = new ChainEvent(props, task.getName(), task.isCancelled());
        for (ChainListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
        if (!last) {
            startReady();
        }
    }

    private void onEnd(PassEvent event) {

        running--;
        taskEnded((BackgroundTask) event.getSource().getAttribute("task"));
    }

    /** A task ended: the chain goes on (the other passes of a task tell the chain nothing). */
    @Override
    public void onClose(PassEvent src) {
        onEnd(src);
    }
}
