package unnamed;

/**
 * Memory policy of the page loader: nothing has been written or evicted, so a retry
 * collects garbage and waits, and pages keep their own limits.
 */
public class ThreadPolicy {

    public static boolean bytesWritten() {
        return false;
    }

    public static boolean bytesEvicted() {
        return false;
    }
}
