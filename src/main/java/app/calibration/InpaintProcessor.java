package app.calibration;

import app.image.ColorSpace;
import app.image.MaskInput;
import annotations.NonNull;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Range;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

import unnamed.Log;
import unnamed.NativeLoader;

public class InpaintProcessor {
    public InpaintProcessor() {
    }

    // Halves the image, taking from each 2x2 block the pixel whose mask value is the smallest non-zero one
    private static @NonNull MaskInput downsampleBest(@NonNull Mat mat, @NonNull MaskInput maskInput, @NonNull Mat dst) {
        if (mat.height() == maskInput.height() && mat.width() == maskInput.width()) {
            int width = mat.width() / 2;
            int height = mat.height() / 2;
            Mat values = toMatWithInfinity(maskInput);
            Mat source = MatConverter.toMat(maskInput.getImage());
            Mat sampled = new Mat(height, width, source.type());
            for(int y = 0; y < height; ++y) {
                for(int x = 0; x < width; ++x) {
                    // 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right
                    int best = 0;
                    if (values.get(y * 2, x * 2 + 1)[0] < values.get(y * 2 + best / 2, x * 2 + best % 2)[0]) {
                        best = 1;
                    }
                    if (values.get(y * 2 + 1, x * 2)[0] < values.get(y * 2 + best / 2, x * 2 + best % 2)[0]) {
                        best = 2;
                    }
                    if (values.get(y * 2 + 1, x * 2 + 1)[0] < values.get(y * 2 + best / 2, x * 2 + best % 2)[0]) {
                        best = 3;
                    }
                    sampled.put(y, x, source.get(y * 2 + best / 2, x * 2 + best % 2));
                    dst.put(y, x, mat.get(y * 2 + best / 2, x * 2 + best % 2));
                }
            }
            return MaskInput.fromImage(MatConverter.toImage(sampled), ColorSpace.FORMAT_V1);
        }
        Log.LOGGER.error(strings[8]);
        return maskInput;
    }

    private static Mat toMatWithInfinity(final MaskInput input) {
        final Mat mat = new Mat(input.height(), input.width(), 5);
        for (int x = 0; x < input.width(); ++x) {
            for (int y = 0; y < input.height(); ++y) {
                double value;
                if ((value = input.getValue(x, y)) == 0.0) {
                    value = Double.POSITIVE_INFINITY;
                }
                mat.put(y, x, new double[] { value });
            }
        }
        return mat;
    }

    // Marks missing values and values lying well above the local mean with 255
    private static Mat computeMask(final MaskInput maskInput) {
        final Mat values = new Mat(maskInput.height(), maskInput.width(), 5);
        final Mat validity = new Mat(maskInput.height(), maskInput.width(), 0);
        final Mat blurredValues = new Mat(maskInput.height(), maskInput.width(), 5);
        final Mat blurredValidity = new Mat(maskInput.height(), maskInput.width(), 5);
        final Mat variance = new Mat(maskInput.height(), maskInput.width(), 5);
        for (int x = 0; x < maskInput.width(); ++x) {
            for (int y = 0; y < maskInput.height(); ++y) {
                final double value = maskInput.getValue(x, y);
                values.put(y, x, new double[] { value });
                validity.put(y, x, new double[] { (value != 0.0) ? 1 : 0 });
            }
        }
        Imgproc.GaussianBlur(values, blurredValues, new Size(7.0, 7.0), 0.0);
        validity.convertTo(blurredValidity, 5);
        Imgproc.GaussianBlur(blurredValidity, blurredValidity, new Size(7.0, 7.0), 0.0);
        for (int x = 0; x < maskInput.width(); ++x) {
            for (int y = 0; y < maskInput.height(); ++y) {
                double weight = blurredValidity.get(y, x)[0];
                if (weight <= 1.0E-4) {
                    weight = 1.0E-4;
                }
                double mean = blurredValues.get(y, x)[0] / weight;
                double deviation = values.get(y, x)[0] - mean;
                if (values.get(y, x)[0] == 0.0) {
                    deviation = 0.0;
                }
                variance.put(y, x, new double[] { deviation * deviation });
            }
        }
        Imgproc.GaussianBlur(variance, variance, new Size(7.0, 7.0), 0.0);
        for (int x = 0; x < maskInput.width(); ++x) {
            for (int y = 0; y < maskInput.height(); ++y) {
                double weight = blurredValidity.get(y, x)[0];
                if (weight <= 1.0E-4) {
                    weight = 1.0E-4;
                }
                final double mean = blurredValues.get(y, x)[0] / weight;
                final double sqrt = Math.sqrt(variance.get(y, x)[0] / weight);
                validity.put(y, x, new double[] { (values.get(y, x)[0] == 0.0 || (sqrt > 0.05 && values.get(y, x)[0] > mean + sqrt / 8.0)) ? 255 : 0 });
            }
        }
        return validity;
    }

    // Inpaints the image in overlapping tiles and stitches the cropped tiles back together
    private static Mat inpaintTiles(final Mat image, final Mat mask) {
        Mat result = null;
        final int tileSize = 108;
        final int margin = 10;
        for (int row = 0; row < (image.height() - 1) / tileSize + 1; ++row) {
            Mat rowMat = null;
            final int top = row * tileSize;
            final int paddedTop = Math.max(top - margin, 0);
            final int paddedBottom = Math.min(top + tileSize + margin, image.height());
            final int cropBottom = Math.min(top - paddedTop + tileSize, -paddedTop + paddedBottom);
            final Range paddedRows = new Range(paddedTop, paddedBottom);
            final Range cropRows = new Range(top - paddedTop, cropBottom);
            for (int column = 0; column < (image.width() - 1) / tileSize + 1; ++column) {
                final int left = column * tileSize;
                final int paddedLeft = Math.max(left - margin, 0);
                final int paddedRight = Math.min(left + tileSize + margin, image.width());
                final int cropRight = Math.min(left - paddedLeft + tileSize, -paddedLeft + paddedRight);
                final Range paddedColumns = new Range(paddedLeft, paddedRight);
                final Range cropColumns = new Range(left - paddedLeft, cropRight);
                final Mat tile = image.submat(paddedRows, paddedColumns);
                final Mat tileMask = mask.submat(paddedRows, paddedColumns);
                final Mat inpainted = new Mat(tile.size(), CvType.CV_8UC3);
                Photo.inpaint(tile, tileMask, inpainted, 5.0, 1);
                if (rowMat == null) {
                    rowMat = inpainted.submat(cropRows, cropColumns);
                }
                else {
                    Core.hconcat(Arrays.asList(rowMat, inpainted.submat(cropRows, cropColumns)), rowMat);
                }
            }
            if (result == null) {
                result = rowMat;
            }
            else {
                Core.vconcat(Arrays.asList(result, rowMat), result);
            }
        }
        return result;
    }

    // Matches each numbered sample against its target and retries poor matches on a reworked image
    public static void main(String[] args) {
        NativeLoader.load();

        // Selects which sample set is processed
        int mode = args.length > 0 ? Integer.parseInt(args[0]) : 3;
        if (mode == 3) {
            for (int i = 0; i < 195; ++i) {
                Path p1 = Paths.get(strings[21]);
                Path mask = p1.resolve(String.format(strings[15], i, i));
                Path p2File = p1.resolve(String.format(strings[3], i, i));
                String targetName = String.format(strings[1], i, i);
                BufferedImage image;
                try {
                    image = ImageIO.read(p2File.toFile());
                } catch (IOException e) {
                    break;
                }
                MaskInput maskInput14 = MaskInput.fromImage(
                        image,
                        ColorSpace.FORMAT_V1);
                Mat maskMat14 = Imgcodecs.imread(mask.toString(), Imgcodecs.IMREAD_UNCHANGED);
                Mat tar85_85 = Matching.loadTarget(p1, targetName, 8, "", 4, strings[12]);
                if (maskMat14.empty() || tar85_85.empty()) {
                    Log.LOGGER.error(strings[24]);
                    continue;
                }

                Correspondence c = Matching.match(maskMat14, tar85_85, maskInput14);
                if (!c.isValid(10, 0.9)) {
                    Log.LOGGER.info(strings[17] + i + strings[16] + i);
                    c = Matching.match(inpaintTiles(maskMat14, computeMask(maskInput14)), tar85_85, maskInput14);
                }
                if (!c.isValid(10, 0.9)) {
                    Log.LOGGER.info(strings[7] + i + strings[20] + i);
                }
            }
        }

        if (mode == 4) {
            for (int i = 0; i < 195; ++i) {
                Path p1 = Paths.get(strings[13]);
                Path mask = p1.resolve(String.format(strings[18], i, i));
                Path p2File = p1.resolve(String.format(strings[14], i, i));
                String targetName = String.format(strings[23], i, i);
                BufferedImage image;
                try {
                    image = ImageIO.read(p2File.toFile());
                } catch (IOException e) {
                    Log.LOGGER.error(strings[19]);
                    return;
                }
                MaskInput maskInput14 = MaskInput.fromImage(
                        image,
                        ColorSpace.FORMAT_V1);
                Mat maskMat14 = Imgcodecs.imread(mask.toString(), Imgcodecs.IMREAD_UNCHANGED);
                Mat tar87 = Matching.loadTarget(p1, targetName, 8, "", 4, strings[4]);
                if (maskMat14.empty() || tar87.empty()) {
                    Log.LOGGER.error(strings[9]);
                    continue;
                }

                Correspondence c = Matching.match(maskMat14, tar87, maskInput14);
                if (!c.isValid(10, 0.9)) {
                    Log.LOGGER.info(strings[22] + i + strings[11] + i + strings[2]);
                    Mat halfSize = new Mat(maskMat14.height() / 2, maskMat14.width() / 2, maskMat14.type());
                    c = Matching.match(halfSize, tar87, downsampleBest(maskMat14, maskInput14, halfSize));
                    if (!c.isValid(10, 0.9)) {
                        Log.LOGGER.info(strings[0] + i + strings[10] + i + strings[5]);
                        Mat halfSizeRetry = new Mat(maskMat14.height() / 2, maskMat14.width() / 2, maskMat14.type());
                        c = Matching.match(halfSizeRetry, tar87, downsampleBest(maskMat14, maskInput14, halfSizeRetry));
                    }
                }
                if (!c.isValid(10, 0.9)) {
                    Log.LOGGER.info(strings[0] + i + strings[10] + i + strings[6]);
                } else {
                    Log.LOGGER.info(strings[0] + i + strings[10] + i + "\n" + c.describe());
                }
            }
        }
    }

    private static final String[] strings;
    // Decodes the string table in two passes with different keys
    static {
        String[] decoded = new String[25];
        int count = 0;
        String data = "4\u0000GGEK[\u0010BQ\u0019S\u0006Z\u001a\u0015\u0006OCv\u000bKT\u0005\u0017]AXR]\\\u0002\u000e\u000fM\u0017HZ[\u000f\u0000FQ\t]\u0012\u001d\u0004\u0013BQ\u0019S\u0006J\u001e\u0017\u0015Bh\u000c\u001eH\u0003OZYN\u0004I\u0011DP ]AYC@B\u0017G\u0011EX[\u0002[\u0015\u0004^EPG\u0015\u0000AEYJK[\n\u000eXR\u0010]ADX\tX\u001a\u000b\u0008N\u0017DO\u000f\u0004\t\u00074\u0000GGEK[$#\u0004ZCA\u000e\u0012\n\u0000MR\tO\u0015\u0003ACZHI\u001eG\u0005CQOK\tG\u0008D\u0017ZG\u0001\u0002\u0019.\u000cKPL\u000e\u0014\u0015A^V[I\u001e\u0013ADX]\u000e\u001d\u0008\u0014DS\rG\u0016CCA\u000e\u000f\u0006\u0013MR]\u000e\u0019]AZXF\\[\n\u0000^TA\u000e\u000c\u000e\u0015B\u0017]O\t\u0000\u0004^\u0017\u0004I\u0011DP\u0012\u0014\u0000GGEK\u0008H\u0005E@G]\u001a\n\u0011FR\u0013BQ\u0019S\u0006J\u001e\u0017\u0015Bh\u000c\u001eH\u0003OZYN\u0013BQ\u0019S\u0006G\u0016\u0006\u0006Oh\u000c\u001eH\u0003OZYN:]AZXF\\[\n\u0000^TA\u0002[\u0015\u0004^EPG\u0015\u0000AEY\tZ\u0013\u0002ACYYO\u0012\t\u0015OS\tG\u0016\u0006\u0006O\u0017^G\u000f\u000fA^V[I\u001e\u0013A\u00074\u0000GGEK[\u0013BQ\u0019S\u0006G\u0016\u0006\u0006Oh\u000c\u001eH\u0003OZYN\u001b$\u0000DYFZ[\u0015\u0004KS\tZ\u0013\u0002ANRYZ\u0013G\u0008GVNK\u001d]ADX\tX\u001a\u000b\u0008N\u0017DO\u000f\u0004\t\n@@Z\u0013G\u0015KENK\u000fG\u000f\u0014\u0000GGEK\u0008H\u0008DGHG\u0015\u0013\u00074\u0000GGEK[\u0010BQ\u0019S\u0006Z\u001a\u0015\u0006OCv\u000bKT\u0005";
        int dataLength = data.length();
        char chunkLength = 7;
        int offset = -1;
        int key = 5;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 98;
                        break;
                    case 1:
                        mask = 100;
                        break;
                    case 2:
                        mask = 47;
                        break;
                    case 3:
                        mask = 50;
                        break;
                    case 4:
                        mask = 44;
                        break;
                    case 5:
                        mask = 43;
                        break;
                    default:
                        mask = 126;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (key == 54) {
                break;
            }
            data = "\u001d?xc\u007f='&rmehz- rwkn=.;'w`";
            dataLength = data.length();
            chunkLength = 25;
            offset = -1;
            key = 54;
        }
        strings = decoded;
    }

}
