package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.RootPaneContainer;

public class BatchTaskRunner extends BackgroundTask {

    private final List<TaskContext> tasks;
    private TaskContext currentTask;
    private int index = 0;
    private ItemLoadTask currentWorker;

    @NonNull
    private final BiConsumer<Float, String> progressListener;

    @NonNull
    private final Runnable onComplete;

    private static final String[] STRINGS;

    static {

        // Decodes the masked string table, part by part and chunk by chunk.
        String[] decoded = new String[4];
        int count = 0;
        String data = "Z~rkS\u0016b6wzaS\u000bmsu)/AHx6xgjW\u000b%ataj\u001a\n`wu\u001eByv/S\u000c`{b3lU\rir1}`NXgs1\u007f`[\u001c`r?\u001dBp`d\u001a]a6r|zV\u001c%x~g/X\u001d%eer}N\u001da8";
        int dataLength = "Z~rkS\u0016b6wzaS\u000bmsu)/AHx6xgjW\u000b%ataj\u001a\n`wu\u001eByv/S\u000c`{b3lU\rir1}`NXgs1\u007f`[\u001c`r?\u001dBp`d\u001a]a6r|zV\u001c%x~g/X\u001d%eer}N\u001da8".length();
        char chunkLength = '%';
        int key = 118;
        boolean lastPart = false;
        int pos = -1;
        while (true) {

            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 96;
                        break;
                    case 1:
                        mask = 103;
                        break;
                    case 2:
                        mask = 101;
                        break;
                    case 3:
                        mask = 121;
                        break;
                    case 4:
                        mask = 76;
                        break;
                    case 5:
                        mask = 14;
                        break;
                    default:
                        mask = 115;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "nJF_g\"V\u0002QO^.%EGHT\u001ba*\u0011QJRIm)\u000b\u0002";
            dataLength = "nJF_g\"V\u0002QO^.%EGHT\u001ba*\u0011QJRIm)\u000b\u0002".length();
            chunkLength = '\u001d';
            pos = -1;
            key = 66;
            lastPart = true;
        }
        STRINGS = decoded;
    }

    public List<TaskContext> getTasks() {
        return tasks;
    }

    /** What follows the whole batch, or null. */
    @Nullable
    private LoadListener loadListener;

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    public BatchTaskRunner(List<TaskContext> task,
                           Window mainDialog,
                           @Nullable BiConsumer<Float, String> progress,
                           @Nullable Runnable onComplete) {

        this.progressListener = progress == null ? (i, s) -> {} : progress;
        if (task == null) {
            this.tasks = new ArrayList<>();
        } else {
            this.tasks = task;
        }
        this.onComplete = onComplete == null ? CollectionUtil.NO_OP : onComplete;

        // The tasks report into a progress cell shown in the dialog.
        setMonitor(new CellPanel());
        if (mainDialog instanceof RootPaneContainer dialog) {
            dialog.getContentPane().add(getListener());
            mainDialog.pack();
        }
    }

    @Override
    public Integer doInBackground() {

        this.index = 0;
        startNext();
        return null;
    }

    private boolean startNext() {

        TaskContext next = this.tasks.get(this.index);

        // If there is no task at this index, does not proceed: the last one started stays current.
        if (next != null) {
            this.currentTask = next;

            // Attach to the current task, and execute.
            this.currentTask.attach(this);
            this.currentWorker = new ItemLoadTask(this.currentTask);

            // Sets the label for this stage.
            String name = this.currentTask.getSource().getName();
            String message = STRINGS[3] + name;

            this.currentTask.getListener().setTitle(message);

            // Continues with the next task when this one is done.
            this.currentWorker.setOnComplete(this::onWorkerDone);
            this.currentWorker.execute();

            return true;
        }

        return false;
    }

    /**
     * Forwards the progress to the listener.
     */
    @Override
    public boolean onProgress(Float percent) {

        this.progressListener.accept(percent, null);
        return super.onProgress(percent);
    }

    /**
     * Called when the current worker is done.
     */
    public void onWorkerDone() {

        if (this.currentWorker.getResult() == null) {
            this.currentTask.getListener().setStatus(STRINGS[1]);
        }

        // Marks the current task as complete.
        this.currentTask.setPercent(100);

        // Process the entire task list.
        boolean flag;
        for (flag = false; !flag;) {

            // Starts the next task, if there is one.
            if (this.index < this.tasks.size() - 1) {

                this.index++;
                boolean started = startNext();

                // If background loading task is launched successfully,
                // stop processing the subsequent tasks.
                if (started) {
                    return;
                } else {

                    // Reports the task that could not be started.
                    this.currentTask.getListener().setStatus(String.format(STRINGS[2], this.index));
                }

            } else {

                this.currentTask.getListener().setTitle(new Message2(STRINGS[0], this.tasks.size()));
                flag = true;
            }
        }

        // Run on completion handler.
        this.onComplete.run();
    }

    @Override
    public void onProgress(Float value, String label) {

        super.onProgress(value, label);
        this.progressListener.accept(value, label);
    }
}
