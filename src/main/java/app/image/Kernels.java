package app.image;

/**
 * The settings resources are made with: how long an unused resource keeps
 * its open handle before the cache drops it.
 */
public class Kernels {

    public static final Kernels DEFAULT = new Kernels(60_000L);

    private final long timeout;

    public Kernels(long timeout) {
        this.timeout = timeout;
    }

    /** Milliseconds an unused handle is kept. */
    public long getTimeout() {
        return timeout;
    }
}
