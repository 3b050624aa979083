package unnamed;

import javax.swing.JPanel;

/**
 * Panel that runs one task of the program when its action fires.
 */
public class TaskPanel extends JPanel {

    private final Runnable task;

    public TaskPanel(Runnable task) {
        this.task = task;
    }

    void runTask() {
        task.run();
    }
}
