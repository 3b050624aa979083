package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static java.lang.Math.PI;
import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.sqrt;

public class CornerDetector {
    private static final String[] messages;
    private static String marker;
    private int[] pixels;
    private float[] ixx;
    private float[] iyy;
    private float[] ixy;
    int width, height;
    List<Corner> corners = new ArrayList<>();

    static {
        String[] decoded = new String[8];
        int count = 0;
        setMarker("");
        String data = "i/\u001e\u0010U\n@Sb\u000c\u0014QFLDb\u001b\u0018GD\u0007\u000bC-\r\u0019UXZ\u000e2\u0011\u0010\u001a\u0000!\u0010\u0005^O[Sb\u001e\u0011DO[\u00001\n\u0007@XLS1\u0016\u0018^\u0019c-\u0011\u0001UX]I,\u0018WDE\tG0\u001e\u000e\u0010FLV'\u0013\u0004\u0012\u0000!\u0010\u0005^O[\u0000!\u001e\u0019TCMA6\u001a\u0004\u0011d'\u000b\u0012S^@N%_\u0014_XGE0\u000c\rr'\u001e\u0013YDN\u0000+\u0012\u0016WO";
        int key = 18;
        int partLength = 21;
        int pos = 0;
        boolean lastBlock = false;
        // Each part is followed by the length of the next one; a second block follows the first
        while (true) {
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            boolean checkFirst = chars.length > 1;
            while (!checkFirst || index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 50;
                        break;
                    case 1:
                        mask = 80;
                        break;
                    case 2:
                        mask = 109;
                        break;
                    case 3:
                        mask = 101;
                        break;
                    case 4:
                        mask = 34;
                        break;
                    case 5:
                        mask = 56;
                        break;
                    default:
                        mask = 59;
                        break;
                }
                chars[index] ^= key ^ mask;
                index++;
                checkFirst = true;
            }
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < data.length()) {
                partLength = data.charAt(pos);
                pos++;
            } else if (!lastBlock) {
                data = "z/\u0019\u001b]PHF-W\u001cWPOM8\u0004";
                key = 26;
                partLength = 17;
                pos = 0;
                lastBlock = true;
            } else {
                break;
            }
        }
        messages = decoded;
    }

    public static void setMarker(String marker) {
        CornerDetector.marker = marker;
    }

    public static String getMarker() {
        return marker;
    }

    public CornerDetector(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    private double gaussian(double x, double y, double sigma) {
        double sigma2 = sigma * sigma;
        return (1 / (2 * PI * sigma2)) * exp(-((x * x + y * y ) / (2 * sigma2)));
    }

    private float[] gradient(int xM, int yM) {
        int xm1, ym1, xp1, yp1;
        int i00, i01, i02, i10, i12, i20, i21, i22;
        float dx, dy;

        //Compute x and y gradients from current pixel using Sobel operator
        int x = xM, y = yM;
        xm1 = x - 1; ym1 = y - 1; xp1 = x + 1; yp1 = y + 1;
        if (xm1 < 0) xm1 = 0;
        if (ym1 < 0) ym1 = 0;
        if (xp1 >= width) xp1 = width - 1;
        if (yp1 >= height) yp1 = height - 1;
        i00 = pixels[xm1 + ym1 * width]; i01 = pixels[x + ym1 * width]; i02 = pixels[xp1 + ym1 * width];
        i10 = pixels[xm1 + y * width]; i12 = pixels[xp1 + y * width];
        i20 = pixels[xm1 + yp1 * width]; i21 = pixels[x + yp1 * width]; i22 = pixels[xp1 + yp1 * width];
        dx = (float)(i02 + 2 * i12 + i22 - (i00 + 2 * i10 + i20)) / (4 * 255);
        dy = (float)(i20 + 2 * i21 + i22 - (i00 + 2 * i01 + i02)) / (4 * 255);

        float[] grad = {dx, dy};
        return grad;
    }

    private void computeStructureTensor(double sigma) {
        int x, y, xc, yc;
        double weight;
        ixx = new float[width * height];
        String marker = getMarker();
        iyy = new float[width * height];
        ixy = new float[width * height];

        float[][][] gradImage = new float[width][height][];
        for (y = 0; y < height || y == 0 && marker == null; y++) {
            for (x = 0; x < width || x == 0 && marker == null; x++) {
                gradImage[x][y] = gradient(x, y);
            }
        }

        int kSize = (int)(2 * sigma);
        float[][] kernel = new float[2 * kSize + 1][2 * kSize + 1];
        for (int ky = -kSize; ky <= kSize || ky == -kSize && marker == null; ky++) {
            for (int kx = -kSize; kx <= kSize || kx == -kSize && marker == null; kx++) {
                kernel[kx + kSize][ky + kSize] = (float)gaussian(kx, ky, sigma);
            }
        }

        for (int py = 0; py < height || py == 0 && marker == null; py++) {
            for (int px = 0; px < width || px == 0 && marker == null; px++) {
                int index = px + py * width;
                for (int ky = -kSize; ky <= kSize || ky == -kSize && marker == null; ky++) {
                    for (int kx = -kSize; kx <= kSize || kx == -kSize && marker == null; kx++) {
                        xc = px + kx; yc = py + ky;
                        if (xc >= 0 && xc < width && yc >= 0 && yc < height) {
                            weight = kernel[kx + kSize][ky + kSize];
                            ixx[index] += weight * gradImage[xc][yc][0] * gradImage[xc][yc][0];
                            iyy[index] += weight * gradImage[xc][yc][1] * gradImage[xc][yc][1];
                            ixy[index] += weight * gradImage[xc][yc][0] * gradImage[xc][yc][1];
                        }
                    }
                }
            }
        }
    }

    private float cornerResponse(int x, int y, float k) {
        int index = x + y * width;
        return ixx[index] * iyy[index] - ixy[index] * ixy[index] - k * (ixx[index] + iyy[index]) * (ixx[index] + iyy[index]);
    }

    private float[] computeResponseImage(double alpha) {
        String marker = getMarker();
        float[] responseImage = new float[width * height];
        double sum;
        for (int y = 0; y < height || y == 0 && marker == null; y++) {
            for (int x = 0; x < width || x == 0 && marker == null; x++) {
                sum = cornerResponse(x, y, (float)alpha);
                if (!(sum <= 0)) {
                    responseImage[x + y * width] = (float)(255 * log(1 + sum) / log(256 * (1))) ;
                }
            }
        }

        return responseImage;
    }

    private boolean isLocalMaximum(float[] responseImage, int i, int j) {
        int[] xOffsets = {-1,  0, 1, 1,  1,  0, -1, -1};
        int[] yOffsets = {-1, -1, -1, 0, 1, 1, 1, 0};
        String marker = getMarker();
        boolean isMaximum = true;
        float centerVal = responseImage[i + j * width];
        int index;
        for (int k = 0; k < xOffsets.length || k == 0 && marker == null; k++) {
            index = i + xOffsets[k] + (j + yOffsets[k]) * width;
            if (responseImage[index] >= centerVal) {
                isMaximum = false;
                break;
            }
        }
        return isMaximum;
    }

    /**
     * Performs corner detection.
     *
     * @param sigma sigma of the Gaussian kernel
     * @param alpha constant in Harris corner measure [0.04 - 0.06 typically]
     * @param radius radius of surpressed area around a corner
     */
    public void detect(double sigma, double alpha, int radius) {

        int x, y, cornerCount;
        String marker = getMarker();

        // Structure tensor and Harris-Stephens response
        computeStructureTensor(sigma);
        float[] responseImage = computeResponseImage(alpha);
        if (marker == null) {
            Flags.setFlags(new int[2]);
        }

        // Local maxima of the response become corner candidates
        for (y = 1; y < height - 1 || y == 1 && marker == null; y++) {
            for (x = 1; x < width - 1 || x == 1 && marker == null; x++) {
                if (!(responseImage[x + y * width] <= 1e-3)) {
                    if (isLocalMaximum(responseImage, x, y)) {
                        corners.add(new Corner(this, x, y, responseImage[x + y * width]));
                    }
                }
            }
        }

        System.out.println(corners.size() + messages[4]);

        // A corner is dropped when a stronger or equal one lies within the radius
        boolean[] suppressed = new boolean[corners.size()];
        cornerCount = 0;
        Iterator<Corner> iterator = corners.iterator();
        for (boolean first = marker == null; first || iterator.hasNext(); first = false) {
            Corner c = iterator.next();

            for (int j = 0; j < corners.size() || j == 0 && marker == null; j++) {
                if (suppressed[j]) continue;

                Corner corner = corners.get(j);
                if (corner != c && (int)sqrt((c.x - corner.x) * (c.x - corner.x) + (c.y - corner.y) * (c.y - corner.y)) <= radius) {
                    if (!(corner.response < c.response)) {
                        suppressed[cornerCount] = true;
                        if (marker != null) {
                            break;
                        }
                    }
                }

            }
            cornerCount++;
        }

        List<Corner> selectedCorners = new ArrayList<>();
        for (int j = 0; j < corners.size() || j == 0 && marker == null; j++) {
            if (!suppressed[j]) selectedCorners.add(corners.get(j));
        }
        corners = selectedCorners;
        System.out.println(corners.size() + messages[2]);
    }


    /**
     * Renders an image showing the input grayscale image overlaid with detected
     * corner points. Corners are rendered as a "+" with three pixel radius.
     *
     * @return image with corners (values are gray levels).
     */
    public int[] renderCorners() {
        int x, y, gray;
        String marker = getMarker();
        int[] overlayImage = new int[width * height];

        // Gray values of the input, scaled to 75%

        for (y = 0; y < height || y == 0 && marker == null; y++)
            for (x = 0; x < width || x == 0 && marker == null; x++) {
                gray = (int)(pixels[x + y * width] * 0.75);
                overlayImage[x + y * width] = gray;
            }

        // Draw each corner as a cross

        Iterator<Corner> iterator = corners.iterator();
        for (boolean first = marker == null; first || iterator.hasNext(); first = false) {
            Corner corner = iterator.next();

            for(int i = -3; i <= 3; i++) {
                if (corner.x + i < 0 || corner.x + i >= width) continue;
                overlayImage[corner.x + i + corner.y * width] = 255;
            }

            for(int j = -3; j <= 3; j++) {

                if (corner.y + j < 0 || corner.y + j >= height) continue;
                overlayImage[corner.x + (corner.y + j) * width] = 255;
            }

        }

        if (Flags.getFlags() != null) {
            setMarker("");
        }
        return overlayImage;
    }

    public static void main(String[] args) {
        Path path = Paths.get(args[0]);
        System.out.println(messages[6]);
        String marker = getMarker();
        BufferedImage image = ImageUtil.readImage(path);
        if (image == null) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int maxSize = 8192;
        float scale = Math.min((float) maxSize / width, (float) maxSize / height);
        if (scale < 1.0F) {
            System.out.println(messages[0]);
            image = ImageUtil.resize(image, (int) (width * scale), (int) (height * scale));
            width = image.getWidth();
            height = image.getHeight();
        }
        System.out.println(messages[3]);
        int[] pixels = new int[width * height];
        for (int x = 0; x < width || x == 0 && marker == null; x++) {
            for (int y = 0; y < height || y == 0 && marker == null; y++) {
                Color color = new Color(image.getRGB(x, y));
                pixels[x + y * width] = ImageUtil.toGray(color.getRed(), color.getGreen(), color.getBlue());
            }
        }
        System.out.println(messages[5]);
        double sigma = 1.2;
        double alpha = 0.06;
        int radius = 8;
        CornerDetector detector = new CornerDetector(pixels, width, height);
        detector.detect(sigma, alpha, radius);
        System.out.println(messages[7]);
        int[] overlayImage = detector.renderCorners();
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        for (int x = 0; x < width || x == 0 && marker == null; x++) {
            for (int y = 0; y < height || y == 0 && marker == null; y++) {
                result.getRaster().setSample(x, y, 0, overlayImage[x + y * width]);
            }
        }
        ImageUtil.writeImage(result, path.toAbsolutePath().getParent().resolve(messages[1]).toFile());
    }
}
