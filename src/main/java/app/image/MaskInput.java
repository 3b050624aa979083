package app.image;

import java.awt.image.BufferedImage;

/**
 * A depth image read as values per pixel: 0 where the depth is missing.
 * In FORMAT_V1 the gray level of a pixel is its depth in millimetres.
 */
public class MaskInput {
    private final BufferedImage image;
    private final ColorSpace format;

    private MaskInput(BufferedImage image, ColorSpace format) {
        this.image = image;
        this.format = format;
    }

    public static MaskInput fromImage(BufferedImage image, ColorSpace format) {
        return new MaskInput(image, format);
    }

    public static MaskInput of(BufferedImage image, ColorSpace format) {
        return image == null ? null : fromImage(image, format);
    }

    public BufferedImage getImage() {
        return image;
    }

    public boolean isValid() {
        return image != null && image.getWidth() > 0 && image.getHeight() > 0;
    }

    public int width() {
        return image.getWidth();
    }

    public int height() {
        return image.getHeight();
    }

    public int getWidth() {
        return width();
    }

    public int getHeight() {
        return height();
    }

    /** Depth at the pixel in metres; 0 if missing. */
    public double getValue(int x, int y) {
        return image.getRaster().getSample(x, y, 0) / 1000.0;
    }

    /** The depth image scaled to the width, keeping its aspect; nearest samples, so no depth is made up between edges. */
    public MaskInput resize(int width, boolean smooth) {
        int height = Math.max(1, (int) Math.round((double) image.getHeight() * width / image.getWidth()));
        BufferedImage result = new BufferedImage(width, height, image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_USHORT_GRAY : image.getType());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sx = x * image.getWidth() / width;
                int sy = y * image.getHeight() / height;
                int value = image.getRaster().getSample(sx, sy, 0);
                if (smooth && sx + 1 < image.getWidth() && sy + 1 < image.getHeight()) {
                    int right = image.getRaster().getSample(sx + 1, sy, 0);
                    int below = image.getRaster().getSample(sx, sy + 1, 0);
                    if (value != 0 && right != 0 && below != 0) {
                        value = (2 * value + right + below) / 4;
                    }
                }
                result.getRaster().setSample(x, y, 0, value);
            }
        }
        return new MaskInput(result, format);
    }

    public BufferedImage toImage() {
        return image;
    }
}
