package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Times of the synchronisation points a long task passes (a tile written, a
 * page exported): the last one and now, for the reports.
 */
public class Sync {

    private static long latest = 0;

    /** Marks that the task reached a point where its results are written. */
    public static void checkpoint(boolean reached) {
        if (reached) {
            latest = System.currentTimeMillis();
        }
    }

    public static long getLatest() {
        return latest;
    }

    public static long getCurrent() {
        return System.currentTimeMillis();
    }

    /** The time as date and time of day, "-" for none. */
    public static String format(long time) {
        return time == 0 ? "-" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
