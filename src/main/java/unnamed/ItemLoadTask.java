package unnamed;

import annotations.NonNull;

import java.awt.Color;

public class ItemLoadTask extends BackgroundTask {

    private TaskContext task;
    private ItemInfo result = null;

    private static final String LOG_PREFIX;

    static {

        // Decodes the masked string.
        char[] chars = "\u0000FP$k>\n,]\u0005$`\u007f\u0000c]M-/w\u0010&DVh`xD0FP:l{D".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 20;
                    break;
                case 1:
                    mask = 126;
                    break;
                case 2:
                    mask = 114;
                    break;
                case 3:
                    mask = 31;
                    break;
                case 4:
                    mask = 88;
                    break;
                case 5:
                    mask = 73;
                    break;
                default:
                    mask = 51;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (87 ^ mask));
            index++;
        } while (index < chars.length);
        LOG_PREFIX = new String(chars).intern();
    }

    public ItemInfo getResult() {
        return result;
    }

    public ItemLoadTask(@NonNull TaskContext task) {

        super(task.getPanel());
        this.task = task;
        setMonitor(this.task.getListener());

        if (getProgressBar() != null) {

            getProgressBar().setForeground(Color.ORANGE);
            getProgressBar().getComponent().setStringPainted(true);
        }
    }

    @Override
    public Integer doInBackground() {

        try {

            getProgressModel().setValue(0);
            this.result = this.task.loadItem();
            getProgressModel().setValue(100);
        }

        // A failed load is logged and leaves the result empty.
        catch (Exception e) {

            Log.logger.error(LOG_PREFIX + this.task.getSource());
            Log.logger.error(Log.stackTrace(e));
        }

        return null;
    }
}
