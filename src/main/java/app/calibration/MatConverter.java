package app.calibration;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferUShort;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Copies pixels between BufferedImages and OpenCV Mats (8-bit gray, 16-bit gray, 8-bit BGR).
 */
public class MatConverter {

    public static Mat toMat(BufferedImage image) {
        Mat mat;
        switch (image.getType()) {
            case BufferedImage.TYPE_BYTE_GRAY:
                mat = new Mat(image.getHeight(), image.getWidth(), CvType.CV_8UC1);
                mat.put(0, 0, ((DataBufferByte) image.getRaster().getDataBuffer()).getData());
                return mat;
            case BufferedImage.TYPE_USHORT_GRAY:
                mat = new Mat(image.getHeight(), image.getWidth(), CvType.CV_16UC1);
                mat.put(0, 0, ((DataBufferUShort) image.getRaster().getDataBuffer()).getData());
                return mat;
            case BufferedImage.TYPE_3BYTE_BGR:
                mat = new Mat(image.getHeight(), image.getWidth(), CvType.CV_8UC3);
                mat.put(0, 0, ((DataBufferByte) image.getRaster().getDataBuffer()).getData());
                return mat;
            default:
                BufferedImage bgr = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
                bgr.getGraphics().drawImage(image, 0, 0, null);
                return toMat(bgr);
        }
    }

    public static BufferedImage toImage(Mat mat) {
        BufferedImage image;
        if (mat.type() == CvType.CV_16UC1) {
            image = new BufferedImage(mat.cols(), mat.rows(), BufferedImage.TYPE_USHORT_GRAY);
            mat.get(0, 0, ((DataBufferUShort) image.getRaster().getDataBuffer()).getData());
            return image;
        }
        image = new BufferedImage(mat.cols(), mat.rows(), mat.type() == CvType.CV_8UC1 ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_3BYTE_BGR);
        mat.get(0, 0, ((DataBufferByte) image.getRaster().getDataBuffer()).getData());
        return image;
    }
}
