package app.calibration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

import app.image.ColorSpace;
import app.image.MaskInput;
import unnamed.NativeLoader;

class MatchingTest {

    private static MaskInput depth(int mm) {
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_USHORT_GRAY);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 800; x++) {
                image.getRaster().setSample(x, y, 0, mm);
            }
        }
        return MaskInput.fromImage(image, ColorSpace.FORMAT_V1);
    }

    @Test
    void matchesAShiftedImageAgainstTheQuarterSizeTarget() {
        NativeLoader.load();
        Random r = new Random(1);
        Mat scene = new Mat(600, 800, CvType.CV_8UC3, new Scalar(128, 128, 128));
        for (int k = 0; k < 150; k++) {
            Point p = new Point(r.nextInt(800), r.nextInt(600));
            Imgproc.circle(scene, p, 5 + r.nextInt(30), new Scalar(r.nextInt(256), r.nextInt(256), r.nextInt(256)), -1);
        }
        // the image is the scene moved by (12, -8); the target is the scene at 1/4 size
        Mat image = new Mat();
        Mat shift = Mat.eye(2, 3, CvType.CV_64F);
        shift.put(0, 2, 12);
        shift.put(1, 2, -8);
        Imgproc.warpAffine(scene, image, shift, scene.size());
        Mat target = Matching.downscale(scene, 4);

        Correspondence c = Matching.match(image, target, depth(1500));
        assertTrue(c.isValid(10, 0.9));
        // target = (image - (12, -8)) / 4
        assertEquals(0.25, c.getPose().m00, 0.01);
        assertEquals(-3.0, c.getPose().m03, 0.5);
        assertEquals(2.0, c.getPose().m13, 0.5);

        // a scene without features gives no valid match; nor does an image whose depth is all missing
        Mat flat = new Mat(600, 800, CvType.CV_8UC3, new Scalar(90, 90, 90));
        assertFalse(Matching.match(flat, target, depth(1500)).isValid(10, 0.9));
        assertFalse(Matching.match(image, target, depth(0)).isValid(10, 0.9));
    }
}
