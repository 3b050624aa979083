package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.net.URL;
import java.nio.file.Path;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.ImageIcon;

import org.jogamp.java3d.Texture;
import org.jogamp.java3d.utils.image.TextureLoader;

/**
 * Reading, writing and pixel helpers for BufferedImages.
 */
public class ImageUtil {

    // ---- reading

    public static BufferedImage readImage(Path path) {
        return read(path.toFile());
    }

    public static BufferedImage readImage(String fileName) {
        return read(new File(fileName));
    }

    public static BufferedImage readImage(URL url) {
        try {
            return ImageIO.read(url);
        } catch (IOException e) {
            Log.logger.error(url + ": " + e.getMessage());
            return null;
        }
    }

    /** The image in the file, or null when it is missing or not an image. */
    public static BufferedImage read(File file) {
        try {
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                Log.logger.error(file + ": not a readable image");
            }
            return image;
        } catch (IOException e) {
            Log.logger.error(file + ": " + e.getMessage());
            return null;
        }
    }

    public static BufferedImage read(Path path) {
        return read(path.toFile());
    }

    /** The image the program ships under that name, else the file of that path. */
    public static Image load(String fileName) {
        URL shipped = ImageUtil.class.getResource("/" + fileName);
        return (shipped != null ? new ImageIcon(shipped) : new ImageIcon(fileName)).getImage();
    }

    /** Width and height from the file's header, without decoding the pixels. */
    public static Dimension readDimension(File file) {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers == null || !readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new Dimension(reader.getWidth(0), reader.getHeight(0));
            } finally {
                reader.dispose();
            }
        } catch (IOException e) {
            Log.logger.error(file + ": " + e.getMessage());
            return null;
        }
    }

    public static Dimension readSize(File file) {
        return readDimension(file);
    }

    // ---- writing

    public static boolean write(BufferedImage image, File file, ImageFormat format) {
        try {
            if (format == ImageFormat.JPG) {
                image = toOpaque(image);
            }
            // the folder is made when missing (a detection writes the images of each step into folders of their own)
            Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
            return ImageIO.write(image, format.getName(), file);
        } catch (IOException e) {
            Log.logger.error(file + ": " + e.getMessage());
            return false;
        }
    }

    public static boolean write(BufferedImage image, Path path, ImageFormat format) {
        return write(image, path.toFile(), format);
    }

    public static boolean write(BufferedImage image, File file) {
        return write(image, file, ImageFormat.fromFile(file));
    }

    public static boolean writeImage(BufferedImage image, File file) {
        return write(image, file);
    }

    public static boolean save(BufferedImage image, File file, ImageFormat format) {
        return write(image, file, format);
    }

    public static boolean save(BufferedImage image, Path path, ImageFormat format) {
        return write(image, path.toFile(), format);
    }

    public static boolean saveTo(BufferedImage image, Path path, ImageFormat format) {
        return write(image, path.toFile(), format);
    }

    /** Writes index values (one per pixel, every step-th) as a PNG in dir, named name. */
    public static boolean writeIndices(int[] indices, int step, int width, int height, Path dir, String name, boolean flipY) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, flipY ? height - 1 - y : y, indices[(y * width + x) * step] & 0xFFFFFF);
            }
        }
        return write(image, dir.resolve(ImageFormat.PNG.toFileName(name, false)).toFile(), ImageFormat.PNG);
    }

    // ---- sizes

    public static BufferedImage resize(BufferedImage image, int width, int height) {
        return resize(image, width, height, 1);
    }

    /** Scaled copy; quality above 1 uses bicubic interpolation, 1 bilinear, 0 nearest neighbour. */
    public static BufferedImage resize(BufferedImage image, int width, int height, int quality) {
        int type = image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : image.getType();
        BufferedImage result = new BufferedImage(width, height, type);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, quality > 1 ? RenderingHints.VALUE_INTERPOLATION_BICUBIC
                : quality == 1 ? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return result;
    }

    public static BufferedImage resample(BufferedImage image, int width, int height, int quality) {
        return resize(image, width, height, quality);
    }

    /** The image shrunk by the factor (1: same size); the input itself when no copy is asked and nothing changes. */
    public static BufferedImage resample(BufferedImage image, int factor, boolean copy) {
        int w = Math.max(1, image.getWidth() / factor);
        int h = Math.max(1, image.getHeight() / factor);
        if (factor <= 1 && !copy) {
            return image;
        }
        return resize(image, w, h, 2);
    }

    public static BufferedImage scale(BufferedImage image, int width, int height) {
        return resize(image, width, height, 2);
    }

    public static BufferedImage scale(BufferedImage image, double width, double height) {
        return resize(image, (int) Math.round(width), (int) Math.round(height), 2);
    }

    /** Scaled to fit within the size (a side of 0 is free), keeping its aspect ratio. */
    public static BufferedImage scale(BufferedImage image, Dimension max) {
        double fw = max.width > 0 ? (double) max.width / image.getWidth() : Double.MAX_VALUE;
        double fh = max.height > 0 ? (double) max.height / image.getHeight() : Double.MAX_VALUE;
        double f = Math.min(fw, fh);
        return f >= 1 ? image : scale(image, image.getWidth() * f, image.getHeight() * f);
    }

    public static BufferedImage fitWithin(BufferedImage image, int maxSize) {
        return image == null ? null : scale(image, new Dimension(maxSize, maxSize));
    }

    public static BufferedImage crop(BufferedImage image, int x, int y, int width, int height) {
        return copy(image.getSubimage(x, y, width, height));
    }

    public static BufferedImage subimage(BufferedImage image, int x, int y, int width, int height) {
        return image.getSubimage(x, y, width, height);
    }

    /** Mirrored left to right. */
    public static BufferedImage flip(BufferedImage image) {
        int w = image.getWidth();
        BufferedImage result = new BufferedImage(w, image.getHeight(), typeOf(image));
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < w; x++) {
                result.setRGB(w - 1 - x, y, image.getRGB(x, y));
            }
        }
        return result;
    }

    // ---- conversions

    public static BufferedImage copy(BufferedImage image) {
        return convert(image, true, typeOf(image));
    }

    public static BufferedImage convert(BufferedImage image) {
        return convert(image, false, BufferedImage.TYPE_INT_ARGB);
    }

    /** The image in the given type; the input itself if it has that type and no copy is asked. */
    public static BufferedImage convert(BufferedImage image, boolean copy, int type) {
        if (!copy && image.getType() == type) {
            return image;
        }
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), type);
        Graphics2D g = result.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return result;
    }

    public static BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        BufferedImage result = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return result;
    }

    /** RGB copy without alpha (for JPEG). */
    public static BufferedImage toOpaque(BufferedImage image) {
        return image.getColorModel().hasAlpha() ? convert(image, true, BufferedImage.TYPE_INT_RGB) : image;
    }

    public static BufferedImage grayscale(BufferedImage image, boolean keepAlpha) {
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(),
                keepAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                int g = quantize(argb);
                result.setRGB(x, y, (keepAlpha ? argb & 0xFF000000 : 0xFF000000) | g << 16 | g << 8 | g);
            }
        }
        return result;
    }

    public static Texture toTexture(BufferedImage image) {
        return new TextureLoader(image).getTexture();
    }

    /** The raster's pixel data of the whole image, for Raster.setDataElements. */
    public static Object getData(BufferedImage image) {
        return image.getRaster().getDataElements(0, 0, image.getWidth(), image.getHeight(), null);
    }

    /** Sets each pixel's alpha to the mask value (0..255) at its index. */
    public static void applyMask(BufferedImage image, int[] mask) {
        int w = image.getWidth();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, (image.getRGB(x, y) & 0xFFFFFF) | (mask[y * w + x] & 0xFF) << 24);
            }
        }
    }

    /** Stretches each pixel's gray level from the levels (low, high) to black and white, in place. */
    public static void drawLevels(BufferedImage image, int[] levels) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int g = Math.max(Math.min((quantize(image.getRGB(x, y)) - levels[0]) * 255 / (levels[1] - levels[0]), 255), 0);
                image.setRGB(x, y, 0xFF000000 | g << 16 | g << 8 | g);
            }
        }
    }

    // ---- pixel values

    /** Gray level 0..255 of r, g, b (ITU-R 601 weights). */
    public static int toGray(int r, int g, int b) {
        return (int) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
    }

    public static int quantize(int rgb) {
        return toGray(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
    }

    /** Luminance 0..1. */
    public static float luminance(int rgb) {
        return quantize(rgb) / 255f;
    }

    public static double brightness(int rgb) {
        return luminance(rgb);
    }

    /** Mean of the three channels, 0..1. */
    public static double intensity(int rgb) {
        return ((rgb >> 16 & 0xFF) + (rgb >> 8 & 0xFF) + (rgb & 0xFF)) / (3 * 255.0);
    }

    private static int typeOf(BufferedImage image) {
        return image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : image.getType();
    }

    private static final ImageUtil DEFAULT = new ImageUtil();

    public static ImageUtil getDefault() {
        return DEFAULT;
    }

    /**
     * @return a cache that loads each key's value once with {@code loader}
     */
    public <K, V> LoadingCache<K, V> createCache(Class<K> keyClass, LoadingCache.Loader<K, V> loader) {
        return new LoadingCache<>(loader);
    }
}
