package unnamed;

import javax.swing.Timer;

/**
 * A fade of a point-of-view panel from one picture to the next (in or out): it runs for the given time,
 * drawing the panel again at each step.
 */
public class Transition {

    private static final int STEP_MS = 40;

    private final BaseView panel;
    private final TransitionType type;
    private final int durationMs;
    private final Timer timer;
    private long startTime;

    public Transition(BaseView panel, TransitionType type, int durationMs, boolean start) {
        this.panel = panel;
        this.type = type;
        this.durationMs = durationMs;
        this.timer = new Timer(STEP_MS, e -> step());
        if (start) {
            start();
        }
    }

    public void start() {
        startTime = System.currentTimeMillis();
        timer.start();
    }

    private void step() {
        if (System.currentTimeMillis() - startTime >= durationMs) {
            timer.stop();
        }
        panel.redraw(false);
    }
}
