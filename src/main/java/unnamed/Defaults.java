package unnamed;

/**
 * The parameters shape detection and the views start from, and the mode flags the code checks.
 */
public class Defaults {
    // denoising and peak search, set in the settings panel
    public static int halfWindow = 5;
    public static float longSpanFactor = 0.5F;
    public static float shortSpanFactor = 0.25F;
    public static int dominantPeaks = 5;
    /** Smallest width of a cluster in metres */
    public static float minClusterWidth = 0.002F;

    // model building, set by the build task around a run
    public static double stepMin = 1.0E-3;
    public static int pointCount = 10;
    public static double stepMax = 0.1;
    public static double scale = 1.0;
    public static double spacingUnit = 0.01;
    public static double margin = 0.05;

    // fitting
    public static final double MIN_LENGTH = 1.0E-3;
    public static double minLength = 0.01;
    public static double tolerance = 0.005;
    public static double constraintStep = 0.01;
    public static double minSpacing = 0.05;
    public static final double MARGIN = 0.1;
    public static final double TOLERANCE = 1.0E-4;
    public static final double TOLERANCE_A = 0.01;
    public static final double TOLERANCE_B = 0.05;
    public static final double CROSS_EPSILON = 1.0E-9;
    public static final double DIRECTION_TOLERANCE = 0.1;
    public static final double SEARCH_TOLERANCE = 0.01;
    public static final double PROBE_DIAMETER_FACTOR = 4.0; // the probe reaches r past the wall: past the band of near points
    public static final double PRIMARY_OFFSET = 0.0;
    public static final double BAND_FACTOR = 0.5;
    public static final double G = 1.5;
    public static double epsilon = 1.0E-12;
    public static double equalityRatio = 0.01;
    public static double widthFactor = 1.0;
    public static double defaultWideFactor = 1.0;
    public static final boolean ALLOW_FLIP = true;
    public static final int MIN_WINDOW_BINS = 3;
    public static final int MIN_CLUSTERS = 2;
    public static final int MIN_CLUSTER_COUNT = 3;
    public static final int MIN_COUNT = 5;
    public static final double MIN_SHARE = 0.05;
    public static final int FIT_SAMPLE_COUNT = 20;
    /** Fewest points a plane is fitted through */
    public static final int FIT_MODE = 3;
    public static final int MAX_ITERATIONS = 100;
    /** Passes of the section search while a bond grows: as many as elsewhere */
    public static final int SEARCH_MODE = MAX_ITERATIONS;
    public static final int DEFAULT_CAP = -1;

    // direction search
    public static double seedRange = 0.5;
    public static double searchStep = 0.01;
    public static double forwardDistance = 1.0;
    public static int passCount = 3;

    private static boolean flag = true;

    /** Brings the steps set above into range: the largest step is never below the smallest */
    public static void applyDefaults() {
        if (stepMax < stepMin) {
            stepMax = stepMin;
        }
    }

    public static boolean checkFlag() {
        return flag;
    }

    public static void updateFlag(boolean value) {
        flag = !value;
    }

    public static boolean checkAltFlag() {
        return false;
    }

    public static boolean isPrimaryMode() {
        return true;
    }

    public static boolean isSecondaryMode() {
        return false;
    }
}
