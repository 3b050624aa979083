package app.calibration;

import java.util.Set;

/**
 * Outcome of a RANSAC check: the frame ids that agree, and the share that does not (0 best, 1 worst).
 */
public class RansacResult {
    public final double score;
    public final Set<Integer> inlierIds;

    public RansacResult(double score, Set<Integer> inlierIds) {
        this.score = score;
        this.inlierIds = inlierIds;
    }
}
