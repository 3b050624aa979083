package app.calibration;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;

/**
 * Removes the lens distortion of camera images, keeping the camera matrix.
 */
public class Undistorter {
    final Mat cameraMatrix;
    final MatOfFloat distCoeffs;
    final DistortionModel model;

    public Undistorter(Mat cameraMatrix, MatOfFloat distCoeffs, DistortionModel model) {
        this.cameraMatrix = cameraMatrix;
        this.distCoeffs = distCoeffs;
        this.model = model;
    }

    public Mat undistort(Mat image) {
        Mat result = new Mat();
        if (model == DistortionModel.FISHEYE) {
            Calib3d.fisheye_undistortImage(image, result, cameraMatrix, distCoeffs, cameraMatrix);
        } else {
            Calib3d.undistort(image, result, cameraMatrix, distCoeffs);
        }
        return result;
    }
}
