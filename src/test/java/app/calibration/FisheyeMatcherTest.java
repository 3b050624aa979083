package app.calibration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import unnamed.NativeLoader;

/** The fisheye calibration input: a scene rendered as the history frame and the cameras see it. */
public class FisheyeMatcherTest {

    static final int W = 1920, H = 1440, T = 1024;
    // the room the cameras stand in: x, y (down), z (forward of the history camera) ranges
    static final double[] MIN = {-6, -4.5, -3}, MAX = {6, 4.5, 8};

    /**
     * Writes the calibration input FisheyeMatcher.run reads under dir: a history frame at the origin (calibration/history),
     * six fisheye cameras one unit from it, turned a little, at half scale in the data frame (calibration/data,
     * calibration/cameras.txt), and camera 7, listed without an image. The Tools menu's test runs the job on it.
     */
    public static void writeCalibration(Path dir) throws Exception {
        NativeLoader.load();
        Path history = Files.createDirectories(dir.resolve("calibration/history"));
        Path data = Files.createDirectories(dir.resolve("calibration/data"));
        float[] rays = rays();
        Mat[] faces = new Mat[6];
        Random random = new Random(3);
        for (int f = 0; f < 6; f++) {
            faces[f] = new Mat(T, T, CvType.CV_8UC1, new Scalar(128));
            for (int k = 0; k < 250; k++) {
                Point p = new Point(random.nextInt(T), random.nextInt(T));
                int s = 6 + random.nextInt(40);
                Scalar gray = new Scalar(random.nextInt(256));
                if (k % 2 == 0) {
                    Imgproc.circle(faces[f], p, s, gray, -1);
                } else {
                    Imgproc.rectangle(faces[f], p, new Point(p.x + s, p.y + 1.5 * s), gray, -1);
                }
            }
        }
        render(rays, faces, rotation(0, 0), new double[] {0, 0, 0}, history.resolve("1_hist.jpg"));
        Files.writeString(history.resolve("1_visited.txt"), "pose:\n1 0 0 0\n0 1 0 0\n0 0 1 0\n0 0 0 1\n");
        double[][] centres = {{1, 0, 0}, {-1, 0, 0}, {0.6, -0.8, 0}, {0, 0.6, 0.8}, {0.48, 0.6, -0.64}, {-0.6, -0.48, 0.64}};
        StringBuilder cameras = new StringBuilder();
        for (int k = 0; k < centres.length; k++) {
            double[] r = rotation(6 - 2 * k, 3 - k);
            double[] c = centres[k];
            render(rays, faces, r, c, data.resolve("cam_" + (k + 1) + ".jpg"));
            cameras.append("frame " + (100 + k));
            for (double v : r) {
                cameras.append(" " + v);
            }
            cameras.append(" " + c[0] / 2 + " " + c[1] / 2 + " " + c[2] / 2 + ";image " + (100 + k) + " camera " + (k + 1) + ";");
        }
        cameras.append("frame 106 1 0 0 0 1 0 0 0 1 0 0 0;image 106 camera 7;");
        Files.writeString(dir.resolve("calibration/cameras.txt"), cameras);
    }

    /** Rotation (camera to room, row by row) turning the view by yaw about y, then pitch about x (degrees). */
    static double[] rotation(double yaw, double pitch) {
        double a = Math.toRadians(yaw), b = Math.toRadians(pitch);
        double ca = Math.cos(a), sa = Math.sin(a), cb = Math.cos(b), sb = Math.sin(b);
        return new double[] {ca, sa * sb, sa * cb, 0, cb, -sb, -sa, ca * sb, ca * cb};
    }

    /** The undistorted (x, y) of every pixel of the fisheye camera that FisheyeMatcher calibrates. */
    static float[] rays() {
        Mat k = new Mat(3, 3, CvType.CV_32F);
        k.put(0, 0, new float[] {847f, 0, 959.5f, 0, 847f, 719.5f, 0, 0, 1});
        MatOfFloat d = new MatOfFloat(0.054477718f, 0.023057126f, -0.021910382f, 0.0056422194f);
        float[] p = new float[2 * W * H];
        for (int i = 0; i < W * H; i++) {
            p[2 * i] = i % W;
            p[2 * i + 1] = i / W;
        }
        Mat pixels = new Mat(W * H, 1, CvType.CV_32FC2);
        pixels.put(0, 0, p);
        Mat undistorted = new Mat();
        Calib3d.fisheye_undistortPoints(pixels, undistorted, k, d);
        undistorted.get(0, 0, p);
        return p;
    }

    /** Casts each pixel's ray from the camera centre to the room's walls and writes what it sees. */
    static void render(float[] rays, Mat[] faces, double[] r, double[] c, Path file) {
        byte[][] textures = new byte[6][T * T];
        for (int f = 0; f < 6; f++) {
            faces[f].get(0, 0, textures[f]);
        }
        byte[] image = new byte[W * H];
        double[] d = new double[3];
        for (int i = 0; i < W * H; i++) {
            double x = rays[2 * i], y = rays[2 * i + 1];
            double t = Double.MAX_VALUE;
            int axis = 0;
            for (int a = 0; a < 3; a++) {
                d[a] = r[3 * a] * x + r[3 * a + 1] * y + r[3 * a + 2];
                double ta = ((d[a] > 0 ? MAX[a] : MIN[a]) - c[a]) / d[a];
                if (ta < t) {
                    t = ta;
                    axis = a;
                }
            }
            int u = (axis + 1) % 3, v = (axis + 2) % 3;
            double s = (c[u] + t * d[u] - MIN[u]) / (MAX[u] - MIN[u]) * (T - 1);
            double q = (c[v] + t * d[v] - MIN[v]) / (MAX[v] - MIN[v]) * (T - 1);
            int s0 = Math.min(T - 2, (int) s), q0 = Math.min(T - 2, (int) q);
            double fs = s - s0, fq = q - q0;
            byte[] tex = textures[2 * axis + (d[axis] > 0 ? 1 : 0)];
            double g = (1 - fq) * ((1 - fs) * (tex[q0 * T + s0] & 255) + fs * (tex[q0 * T + s0 + 1] & 255))
                + fq * ((1 - fs) * (tex[(q0 + 1) * T + s0] & 255) + fs * (tex[(q0 + 1) * T + s0 + 1] & 255));
            image[i] = (byte) Math.round(g);
        }
        Mat m = new Mat(H, W, CvType.CV_8UC1);
        m.put(0, 0, image);
        Imgcodecs.imwrite(file.toString(), m);
    }
}
