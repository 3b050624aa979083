package unnamed;

/**
 * Flow counters of the password panel: storing them has no effect.
 */
public class FlowCounters {

    public static void store(int[] values) {
    }
}
