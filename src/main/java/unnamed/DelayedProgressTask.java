/*
 * Runs a timed wait in the background: doInBackground sleeps delayMillis for each of stepCount
 * steps and sets the progress after each one. It holds while a stop is requested and returns
 * delayMillis times stepCount.
 */
package unnamed;

import javax.swing.JTable;

public class DelayedProgressTask extends BackgroundTask {

    private int delayMillis;
    private int stepCount;

    public DelayedProgressTask(CellPanel panel, int delayMillis, int stepCount,
                               JTable parent, int row) {

        super(panel);
        this.delayMillis = delayMillis;
        this.stepCount = stepCount;
        this.indeterminate = true;
    }

    @Override
    public Integer doInBackground() {

        super.doInBackground();
        int i = 0;
        // Cancellation is checked before each step, and a stop request holds the loop without
        // counting a step; with stepCount 0 the loop never runs and 0 is returned.
        while (i < this.stepCount && !isCancelled()) {
            if (isStopRequested()) {

                try {

                    // Sleep one second
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                    Log.logger.debug(Log.stackTrace(e));
                }
                continue;
            }

            i++;

            // Pauses the task.
            try {
                // An interrupted sleep ends the task early but still returns the planned total,
                // e.g. 200 ms by 4 steps gives 800.
                Thread.sleep(this.delayMillis);
            } catch (InterruptedException e) {

                // Interrupted: finish immediately.
                return this.delayMillis * this.stepCount;
            }

            // Update progress of the delay.
            int progress = (int) (100 * i / this.stepCount);
            // Integer division gives the percent, so with stepCount 3 the values are 33, 66 and
            // 100.
            getProgressModel().setValue(progress);
        }

        // The fixed timer finished.
        return this.delayMillis * this.stepCount;
    }
}
