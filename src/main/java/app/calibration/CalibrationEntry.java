package app.calibration;

import geometry.Transform;

/**
 * One camera of a calibration file: the frame it was taken in, its rotation (3x3, row by row) and translation.
 */
public class CalibrationEntry {
    final int frameId;
    final int camId;
    final double[] rotation;
    final double[] translation;

    public CalibrationEntry(int frameId, int camId, double[] rotation, double[] translation) {
        this.frameId = frameId;
        this.camId = camId;
        this.rotation = rotation;
        this.translation = translation;
    }

    /** The pose as a 4x4 transform. */
    public Transform toMatrix() {
        return new Transform(new double[] {
                rotation[0], rotation[1], rotation[2], translation[0],
                rotation[3], rotation[4], rotation[5], translation[1],
                rotation[6], rotation[7], rotation[8], translation[2],
                0, 0, 0, 1});
    }
}
