package app.calibration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Stream;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.DMatch;
import org.opencv.core.KeyPoint;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDMatch;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.Feature2D;
import org.opencv.features2d.ORB;
import org.opencv.features2d.SIFT;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import app.image.MaskInput;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

import geometry.Transform;
import unnamed.Combinations;
import unnamed.Log;

/**
 * Feature matching helpers for calibration: detectors, matchers, keypoint files.
 */
public class Matching {

    /** Flag holder of the matching code; null on the normal path. */
    public static int[] getFlags() {
        return null;
    }

    /** The image shrunk by the stride factor in each direction (the image itself for factor 1). */
    public static Mat downscale(Mat image, int strideFactor) {
        if (strideFactor <= 1) {
            return image;
        }
        Mat result = new Mat();
        Imgproc.resize(image, result, new Size(image.cols() / strideFactor, image.rows() / strideFactor), 0, 0, Imgproc.INTER_AREA);
        return result;
    }

    /** Writes the keypoints, one a line: x y size angle response octave class_id. */
    public static void writeKeypoints(String path, MatOfKeyPoint keypoints) {
        List<String> lines = new ArrayList<>();
        for (KeyPoint k : keypoints.toArray()) {
            lines.add(k.pt.x + " " + k.pt.y + " " + k.size + " " + k.angle + " " + k.response + " " + k.octave + " " + k.class_id);
        }
        try {
            Files.write(Paths.get(path), lines);
        } catch (IOException e) {
            Log.LOGGER.error(path + ": " + e.getMessage());
        }
    }

    public static MatOfKeyPoint readKeypoints(String path) {
        List<KeyPoint> points = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(path))) {
                String[] v = line.trim().split(" ");
                if (v.length == 7) {
                    points.add(new KeyPoint(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]), Float.parseFloat(v[3]),
                            Float.parseFloat(v[4]), Integer.parseInt(v[5]), Integer.parseInt(v[6])));
                }
            }
        } catch (IOException e) {
            Log.LOGGER.error(path + ": " + e.getMessage());
        }
        MatOfKeyPoint result = new MatOfKeyPoint();
        result.fromList(points);
        return result;
    }

    public static Feature2D createDetector(FeatureType type) {
        return type == FeatureType.ORB ? ORB.create(2000) : SIFT.create();
    }

    public static DescriptorMatcher createMatcher(FeatureType type) {
        return DescriptorMatcher.create(type == FeatureType.ORB ? DescriptorMatcher.BRUTEFORCE_HAMMING : DescriptorMatcher.BRUTEFORCE);
    }

    /** Reads dir/name+suffix+extension (colour if depth is 8 bits, else as stored) shrunk by the stride factor. */
    public static Mat loadTarget(Path dir, String name, int depth, String suffix, int strideFactor, String extension) {
        Mat image = Imgcodecs.imread(dir.resolve(name + suffix + extension).toString(),
                depth == 8 ? Imgcodecs.IMREAD_COLOR : Imgcodecs.IMREAD_UNCHANGED);
        return image.empty() ? image : downscale(image, strideFactor);
    }

    /**
     * Matches the image against the target with SIFT features taken only where the depth is known:
     * ratio test, then a RANSAC homography. The pose holds the homography (x, y, w rows and columns).
     */
    public static Correspondence match(Mat image, Mat target, MaskInput depth) {
        Mat mask = new Mat(depth.height(), depth.width(), CvType.CV_8UC1);
        for (int y = 0; y < depth.height(); y++) {
            for (int x = 0; x < depth.width(); x++) {
                mask.put(y, x, depth.getValue(x, y) != 0 ? 255 : 0);
            }
        }
        if (mask.rows() != image.rows() || mask.cols() != image.cols()) {
            Imgproc.resize(mask, mask, image.size(), 0, 0, Imgproc.INTER_NEAREST);
        }
        Feature2D detector = createDetector(FeatureType.SIFT);
        MatOfKeyPoint imageKeys = new MatOfKeyPoint();
        MatOfKeyPoint targetKeys = new MatOfKeyPoint();
        Mat imageDescriptors = new Mat();
        Mat targetDescriptors = new Mat();
        detector.detectAndCompute(image, mask, imageKeys, imageDescriptors);
        detector.detectAndCompute(target, new Mat(), targetKeys, targetDescriptors);
        if (imageDescriptors.empty() || targetDescriptors.empty()) {
            return new Correspondence(null, -1, 0, 0);
        }

        List<MatOfDMatch> knn = new ArrayList<>();
        createMatcher(FeatureType.SIFT).knnMatch(imageDescriptors, targetDescriptors, knn, 2);
        KeyPoint[] from = imageKeys.toArray();
        KeyPoint[] to = targetKeys.toArray();
        List<Point> src = new ArrayList<>();
        List<Point> dst = new ArrayList<>();
        for (MatOfDMatch m : knn) {
            DMatch[] pair = m.toArray();
            if (pair.length == 2 && pair[0].distance < 0.75f * pair[1].distance) {
                src.add(from[pair[0].queryIdx].pt);
                dst.add(to[pair[0].trainIdx].pt);
            }
        }
        if (src.size() < 4) {
            return new Correspondence(null, -1, src.size(), 0);
        }

        Mat inliers = new Mat();
        MatOfPoint2f srcPoints = new MatOfPoint2f();
        MatOfPoint2f dstPoints = new MatOfPoint2f();
        srcPoints.fromList(src);
        dstPoints.fromList(dst);
        Mat h = Calib3d.findHomography(srcPoints, dstPoints, Calib3d.RANSAC, 3.0, inliers);
        if (h.empty()) {
            return new Correspondence(null, -1, src.size(), 0);
        }
        Transform pose = new Transform();
        int[] rows = {0, 1, 3};
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                pose.setElement(rows[r], rows[c], h.get(r, c)[0]);
            }
        }
        return new Correspondence(pose, -1, src.size(), Core.countNonZero(inliers));
    }

    /** The camera's image from the folder, in gray levels; empty if it cannot be read. */
    public static Mat loadImage(Path folder, String name, int camId) {
        Mat image = Imgcodecs.imread(folder.resolve(name).toString(), Imgcodecs.IMREAD_GRAYSCALE);
        if (image.empty()) {
            Log.LOGGER.error("camera " + camId + ": cannot read " + folder.resolve(name));
        }
        return image;
    }

    /**
     * Matches the camera image against every history frame (files ending with the postfix, named by frame id)
     * and keeps the frame whose relative pose has the most inliers. The essential matrix is estimated with each
     * threshold and, per threshold, once for every entry of sampleSizes with the matches shuffled by that seed.
     * The pose maps history camera coordinates to camera coordinates (translation of unit length).
     */
    public static Correspondence findBestMatch(Path histFolder, String histNamePostfix, int[] sampleSizes, Feature2D detector,
            DescriptorMatcher matcher, Mat image, Undistorter undistorter, float[] thresholds) {
        Correspondence best = new Correspondence(null, -1, 0, 0);
        if (image.empty()) {
            return best;
        }
        MatOfKeyPoint keys = new MatOfKeyPoint();
        Mat descriptors = new Mat();
        detector.detectAndCompute(undistorter.undistort(image), new Mat(), keys, descriptors);
        List<Path> frames;
        try (Stream<Path> files = Files.list(histFolder)) {
            frames = files.filter(f -> f.getFileName().toString().endsWith(histNamePostfix)).sorted().toList();
        } catch (IOException e) {
            Log.LOGGER.error(histFolder + ": " + e.getMessage());
            return best;
        }
        for (Path frame : frames) {
            String name = frame.getFileName().toString();
            int frameId = Integer.parseInt(name.substring(0, name.length() - histNamePostfix.length()));
            // the features of a history frame are detected once and kept beside it (the next cameras read them)
            FeatureCache features = new FeatureCache(histFolder, "hist", frameId,
                    undistorter.undistort(Imgcodecs.imread(frame.toString(), Imgcodecs.IMREAD_GRAYSCALE)), 1, detector);
            MatOfKeyPoint histKeys = features.keypoints;
            Mat histDescriptors = features.descriptors;
            if (descriptors.empty() || histDescriptors.empty()) {
                continue;
            }
            List<MatOfDMatch> knn = new ArrayList<>();
            matcher.knnMatch(histDescriptors, descriptors, knn, 2);
            List<Point[]> pairs = new ArrayList<>();
            KeyPoint[] from = histKeys.toArray();
            KeyPoint[] to = keys.toArray();
            for (MatOfDMatch m : knn) {
                DMatch[] pair = m.toArray();
                if (pair.length == 2 && pair[0].distance < 0.75f * pair[1].distance) {
                    pairs.add(new Point[] {from[pair[0].queryIdx].pt, to[pair[0].trainIdx].pt});
                }
            }
            if (pairs.size() < 5) {
                continue;
            }
            for (float threshold : thresholds) {
                for (int seed : sampleSizes) {
                    Collections.shuffle(pairs, new Random(seed));
                    MatOfPoint2f histPoints = new MatOfPoint2f(pairs.stream().map(p -> p[0]).toArray(Point[]::new));
                    MatOfPoint2f points = new MatOfPoint2f(pairs.stream().map(p -> p[1]).toArray(Point[]::new));
                    Mat mask = new Mat();
                    Mat e = Calib3d.findEssentialMat(histPoints, points, undistorter.cameraMatrix, Calib3d.RANSAC, 0.999, threshold, 1000, mask);
                    if (e.rows() != 3 || e.cols() != 3) {
                        continue;
                    }
                    Mat r = new Mat();
                    Mat t = new Mat();
                    int inliers = Calib3d.recoverPose(e, histPoints, points, undistorter.cameraMatrix, r, t, mask);
                    if (inliers > best.inlierCount) {
                        Transform pose = new Transform();
                        for (int row = 0; row < 3; row++) {
                            for (int col = 0; col < 3; col++) {
                                pose.setElement(row, col, r.get(row, col)[0]);
                            }
                            pose.setElement(row, 3, t.get(row, 0)[0]);
                        }
                        best = new Correspondence(pose, frameId, pairs.size(), inliers);
                    }
                }
            }
        }
        return best;
    }

    /**
     * RANSAC over the cameras' data-to-history transforms: each one in turn is the hypothesis, the others that
     * agree with its rotation within 5 degrees are its inliers. Score: the share of cameras outside the best set
     * (1 if fewer than minInliers agree).
     */
    public static RansacResult findInliers(List<Correspondence> correspondences, int minInliers) {
        Set<Integer> best = new HashSet<>();
        for (Correspondence hypothesis : correspondences) {
            Set<Integer> inliers = new HashSet<>();
            for (Correspondence c : correspondences) {
                if (angleError(hypothesis.getPose(), c.getPose()) < 5.0) {
                    inliers.add(c.getFrameId());
                }
            }
            if (inliers.size() > best.size()) {
                best = inliers;
            }
        }
        double score = best.size() < minInliers ? 1.0 : 1.0 - (double) best.size() / correspondences.size();
        return new RansacResult(score, best);
    }

    /** Indexes of the two correspondences whose positions lie farthest apart. */
    public static int[] pickReferencePair(List<Correspondence> correspondences) {
        int[] pair = {0, Math.min(1, correspondences.size() - 1)};
        double max = -1;
        Combinations pairs = new Combinations(correspondences.size(), 2);
        for (int k = 0; k < pairs.getCount(); k++) {
            int i = pairs.getCombination(k)[0] - 1, j = pairs.getCombination(k)[1] - 1;   // numbered from 1
            double d = poseDistance(correspondences.get(i), correspondences.get(j), -1);
            if (d > max) {
                max = d;
                pair = new int[] {i, j};
            }
        }
        return pair;
    }

    /** Distance of the two positions: along one axis (0, 1, 2), or in space for -1. */
    public static double poseDistance(Correspondence a, Correspondence b, int axis) {
        Vector3d ta = new Vector3d();
        Vector3d tb = new Vector3d();
        a.getPose().get(ta);
        b.getPose().get(tb);
        ta.sub(tb);
        return axis == 0 ? Math.abs(ta.x) : axis == 1 ? Math.abs(ta.y) : axis == 2 ? Math.abs(ta.z) : ta.length();
    }

    public static double translationError(Transform a, Transform b) {
        Vector3d ta = new Vector3d();
        Vector3d tb = new Vector3d();
        a.get(ta);
        b.get(tb);
        ta.sub(tb);
        return ta.length();
    }

    /** Angle in degrees of the rotation that turns a's orientation into b's (scale removed). */
    public static double angleError(Transform a, Transform b) {
        Matrix3d ra = new Matrix3d();
        Matrix3d rb = new Matrix3d();
        a.getRotationScale(ra);
        b.getRotationScale(rb);
        ra.mul(1.0 / Math.cbrt(ra.determinant()));
        rb.mul(1.0 / Math.cbrt(rb.determinant()));
        ra.transpose();
        ra.mul(rb);
        double cos = (ra.m00 + ra.m11 + ra.m22 - 1) / 2;
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
    }
}
