package app.image;

/**
 * The settings resources are made with: how long an unused resource keeps
 * its open handle before the cache drops it.
 */
public class Kernels {

    public static final Kernels DEFAULT = new Kernels(60_000L);

    /** The settings in use. */
    public static final Kernels instance = DEFAULT;

    private final long timeout;

    public Kernels(long timeout) {
        this.timeout = timeout;
    }

    /** Milliseconds an unused handle is kept. */
    public long getTimeout() {
        return timeout;
    }

    /** Starts the clock the program's log counts from. */
    public void initialize() {
        unnamed.Log.startTime = unnamed.Log.now();
    }
}
