package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import geometry.Point32;
import geometry.Transform;
import geometry.Vector3;

/**
 * Plays the sequences (charts) of the main window: the chart shown, the camera it starts from,
 * the time each step takes, and the timer dialog that drives it.
 */
public class HelpManager {

    private final List<Chart> charts = new ArrayList<>();
    private Chart chart;
    private TimerDialog timerDialog;
    private boolean playing;
    private int duration = 1;
    private TimeUnit2 durationUnit = TimeUnit2.SECONDS;
    private final javax.swing.Timer timer = new javax.swing.Timer(1000, e -> next());
    private int step;
    private boolean repeat = true;
    private Point32 origin;
    private Point32 focus;
    private Vector3 direction;

    public TimerDialog getTimerDialog() {
        if (timerDialog == null) {
            timerDialog = new TimerDialog(this, "", new HashMap<>(), new HashMap<>());
        }
        return timerDialog;
    }

    public Chart getChart() {
        return chart;
    }

    /** Shows the chart from its first step. */
    public void setChart(Chart chart) {
        this.chart = chart;
        step = 0;
        if (chart != null && !charts.contains(chart)) {
            charts.add(chart);
        }
    }

    public void removeChart(Chart chart) {
        charts.remove(chart);
        if (this.chart == chart) {
            stop();
            this.chart = null;
        }
    }

    /**
     * Shows a chart from the given camera, and plays it when asked.
     */
    public void showChart(Chart chart, boolean play, Point32 origin, Point32 focus, Vector3 direction) {
        setChart(chart);
        setView(origin, focus, direction);
        if (play) {
            play();
        }
    }

    /** Takes the camera the chart starts from: the open views look at its focus. */
    public void setView(Point32 origin, Point32 focus, Vector3 direction) {
        this.origin = origin;
        this.focus = focus;
        this.direction = direction;
        for (BaseView view : BaseView.getOpenViews()) {
            view.getCamera().centerOn(focus, false);
        }
    }

    /**
     * Applies the pose of the step shown: its document is put in the step's state, and the open views look at it (at
     * the step's own placement when it stands for no document).
     */
    private void showStep() {
        if (chart == null || chart.getAccounts().isEmpty()) {
            return;
        }
        Account2 account = chart.getAccounts().get(step);
        Document2 document = account.getDocument();
        Transform pose = account.getOffsetTransform();
        if (document != null) {
            document.applyTransform(account.getTransform(), account.getBaseState(), false, true, false);
            pose = document.getTransform();
        }
        for (BaseView view : BaseView.getOpenViews()) {
            view.getCamera().centerOn(new Point32(pose.m03, pose.m13, pose.m23), true);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
        timer.stop();
        step = 0;
    }

    /** Plays the chart from its current step, one step each interval. */
    public void play() {
        playing = true;
        showStep();
        timer.setDelay((int) TimeUnit2.toMillis(duration, durationUnit));
        timer.setInitialDelay(timer.getDelay());
        timer.start();
    }

    public void pause() {
        playing = false;
        timer.stop();
    }

    public void previous() {
        step = Math.max(0, step - 1);
        showStep();
    }

    /** Goes to the next step; after the last one, back to the first when repeating, else stops. */
    public void next() {
        int count = chart != null ? chart.getAccounts().size() : 0;
        if (step + 1 < count) {
            step++;
        } else if (repeat) {
            step = 0;
        } else {
            stop();
            return;
        }
        showStep();
    }

    public void toggleRepeat() {
        repeat = !repeat;
    }

    /** @return the index of the chart's account being shown */
    public int getStep() {
        return step;
    }

    public void setDurationUnit(TimeUnit2 unit) {
        this.durationUnit = unit;
    }

    /** Stops playing and forgets the chart and camera. */
    public void reset() {
        stop();
        chart = null;
        origin = null;
        focus = null;
        direction = null;
    }

    public void refresh() {
        if (timerDialog != null) {
            timerDialog.repaint();
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
