package app.calibration;

/**
 * Lens distortion models: the standard (radial-tangential) one and the fisheye one.
 */
public enum DistortionModel {
    STANDARD,
    FISHEYE
}
