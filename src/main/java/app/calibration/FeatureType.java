package app.calibration;

/**
 * Feature detector kinds the matching can use.
 */
public enum FeatureType {
    SIFT,
    ORB
}
