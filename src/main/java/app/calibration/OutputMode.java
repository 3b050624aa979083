package app.calibration;

public enum OutputMode {
    FOLDER,
    SINGLE_IMAGE,
    STITCHED_UHD_FOLDER
}
