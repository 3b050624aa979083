package app.gpu;

/**
 * Whether the OpenCL context has served a render before in this run: its programs and buffers
 * are then made anew, so that each render starts from a clean device.
 */
public final class OperatingSystem2 {

    private static boolean running;

    private OperatingSystem2() {
    }

    /** False the first time it is asked, true from then on. */
    public static synchronized boolean alreadyRunning() {
        final boolean before = running;
        running = true;
        return before;
    }
}
