package app.calibration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.features2d.ORB;
import org.opencv.imgproc.Imgproc;

import unnamed.NativeLoader;

class FeatureCacheTest {

    @Test
    void detectsOnceThenLoadsFromDisk(@TempDir Path dir) {
        NativeLoader.load();
        Mat image = new Mat(240, 320, CvType.CV_8UC1, new Scalar(0));
        for (int i = 0; i < 6; i++) {
            Imgproc.rectangle(image, new Point(20 + 45 * i, 30 + 20 * i), new Point(50 + 45 * i, 90 + 20 * i), new Scalar(255), -1);
        }

        FeatureCache detected = new FeatureCache(dir, "cam", 7, image, 2, ORB.create());
        assertEquals(7, detected.frameIndex);
        assertEquals(120 * 160, detected.area());
        assertTrue(detected.keypoints.rows() > 0);
        assertTrue(Files.exists(dir.resolve("cam_00007_keypoints.txt")));

        // a second cache of the same frame reads the files instead of detecting again
        FeatureCache loaded = new FeatureCache(dir, "cam", 7, null, 2, null);
        assertEquals(detected.keypoints.rows(), loaded.keypoints.rows());
        assertEquals(detected.keypoints.toArray()[0].pt, loaded.keypoints.toArray()[0].pt);
        assertEquals(0, Core.norm(detected.descriptors, loaded.descriptors, Core.NORM_L1));
        assertArrayEquals(new long[] {120, 160}, new long[] {loaded.image.rows(), loaded.image.cols()});
    }
}
