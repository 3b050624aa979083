package unnamed;

import geometry.DoublePoint;
import geometry.Point32;
import geometry.Transform;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

import model.ShapeRef;

/**
 * Draws samples onto the plane of a frame, seen along its normal: an image of their colours and a depth image
 * holding each pixel's height over the plane (as the bits of a float in the ARGB value, +inf where nothing lies).
 * Pixel (px, py) covers the local point (px * resolution - width / 2, height / 2 - py * resolution).
 */
public class Tracer
{
    private static final int EMPTY = Float.floatToIntBits(Float.POSITIVE_INFINITY);

    private final Coordinates frame;
    private final AppContext6 surface;
    private final double width;
    private final double height;
    private final double resolution;
    private final boolean mirror;
    private final boolean farthest;
    private final boolean fill;
    private final int passes;
    private boolean strict = false;
    private String label = null;
    private final BufferedImage image;
    private final BufferedImage depthImage;

    /**
     * A tracer over width x height of the frame's plane, with pixels of the resolution (at least a divisions-th of
     * the larger side). mirror turns the image about its vertical axis, farthest keeps the lowest sample of a pixel
     * instead of the highest, fill closes the gaps between pixels in the given number of passes.
     */
    public Tracer(Coordinates frame, AppContext6 surface, double width, double height, double resolution,
                  int divisions, boolean mirror, boolean farthest, boolean fill, int passes)
    {
        this.frame = frame;
        this.surface = surface;
        this.width = width;
        this.height = height;
        this.resolution = Math.max(Math.max(width, height) / divisions, resolution);
        this.mirror = mirror;
        this.farthest = farthest;
        this.fill = fill;
        this.passes = passes;
        int w = Math.max((int) Math.ceil(width / this.resolution), 1);
        int h = Math.max((int) Math.ceil(height / this.resolution), 1);
        image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        depthImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for(int y = 0; y < h; y++)
        {
            for(int x = 0; x < w; x++)
            {
                depthImage.setRGB(x, y, EMPTY);
            }
        }
    }

    /** With strict, a sample farther from the plane than the cutoff makes the trace fail instead of being left out. */
    public void setStrict(boolean strict)
    {
        this.strict = strict;
    }

    public double getResolution()
    {
        return resolution;
    }

    public BufferedImage getImage()
    {
        return image;
    }

    public BufferedImage getDepthImage()
    {
        return depthImage;
    }

    /** The label drawn in the corner of the image (when draw is set), naming the shape and the records traced. */
    public void addLabels(Map<?, ?> labels, String title, boolean draw)
    {
        if(!draw)
        {
            return;
        }
        StringBuilder text = new StringBuilder(title);
        if(labels != null)
        {
            for(Object key : labels.keySet())
            {
                text.append(' ').append(key instanceof DataRecord2 record ? record.getName() : String.valueOf(key));
            }
        }
        label = text.toString();
    }

    /**
     * Draws the samples (given in the frame of the source) lying within cutoff of the plane; with replace each
     * sample covers its pixel whatever its height, with requireAll all must fall in the image.
     *
     * @return false when cancelled or a sample breaks the rules
     */
    public boolean trace(List<Context> samples, DataSource source, double cutoff, boolean replace, boolean requireAll,
                         CellPanel console)
    {
        Transform m = AppContext5.transformBetween(source, surface);
        for(Context sample : samples)
        {
            if(CellPanel.isCancelled(console))
            {
                return false;
            }
            double x = sample.getX(), y = sample.getY(), z = sample.getZ();
            if(m != null)
            {
                x = Vectors.transformX(sample.getX(), sample.getY(), sample.getZ(), 1, m);
                y = Vectors.transformY(sample.getX(), sample.getY(), sample.getZ(), 1, m);
                z = Vectors.transformZ(sample.getX(), sample.getY(), sample.getZ(), 1, m);
            }
            double depth = frame.toLocalZ(x, y, z);
            if(Math.abs(depth) > cutoff)
            {
                if(strict)
                {
                    return false;
                }
                continue;
            }
            if(!draw(frame.toLocalX(x, y, z), frame.toLocalY(x, y, z), depth, sample.getRgb(), replace) && requireAll)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Draws the surfaces of the entries' shapes: each pixel is sounded from halfDepth above the plane down to
     * halfDepth below it in steps of cutoff, and takes the first height the shape holds.
     *
     * @return false when cancelled, or with requireAll when an entry is no shape
     */
    public boolean trace(List<?> entries, double halfDepth, double cutoff, boolean replace, boolean requireAll,
                         CellPanel console)
    {
        double step = Math.max(cutoff, resolution);
        for(Object entry : entries)
        {
            Object shape = entry instanceof ShapeRef ref ? ref.getShape() : entry;
            if(!(shape instanceof Body) && !(shape instanceof Shape2))
            {
                if(requireAll)
                {
                    return false;
                }
                continue;
            }
            for(int py = 0; py < image.getHeight(); py++)
            {
                if(CellPanel.isCancelled(console))
                {
                    return false;
                }
                for(int px = 0; px < image.getWidth(); px++)
                {
                    double lx = (px + 0.5) * resolution - 0.5 * width;
                    double ly = 0.5 * height - (py + 0.5) * resolution;
                    for(double lz = halfDepth; lz >= -halfDepth; lz -= step)
                    {
                        Point32 p = frame.toWorld(lx, ly, lz);
                        boolean inside = shape instanceof Body body ? body.contains(p.x, p.y, p.z)
                                : ((Shape2) shape).test(new Context(p));
                        if(inside)
                        {
                            draw(lx, ly, lz, 0xFFFFFF, replace);
                            break;
                        }
                    }
                }
            }
        }
        return true;
    }

    private boolean draw(double lx, double ly, double depth, int rgb, boolean replace)
    {
        int px = (int) Math.floor((lx + 0.5 * width) / resolution);
        int py = (int) Math.floor((0.5 * height - ly) / resolution);
        if(mirror)
        {
            px = image.getWidth() - 1 - px;
        }
        if(px < 0 || py < 0 || px >= image.getWidth() || py >= image.getHeight())
        {
            return false;
        }
        double old = depthAt(depthImage, px, py);
        if(replace || old == Double.POSITIVE_INFINITY || (farthest ? depth < old : depth > old))
        {
            depthImage.setRGB(px, py, Float.floatToIntBits((float) depth));
            image.setRGB(px, py, rgb);
        }
        return true;
    }

    /** Closes the gaps (with fill) from the neighbouring pixels and draws the label. */
    public void finish()
    {
        int w = image.getWidth();
        int h = image.getHeight();
        for(int pass = 0; fill && pass < passes; pass++)
        {
            int[] depths = depthImage.getRGB(0, 0, w, h, null, 0, w);
            int[] colours = image.getRGB(0, 0, w, h, null, 0, w);
            for(int y = 0; y < h; y++)
            {
                for(int x = 0; x < w; x++)
                {
                    if(depths[y * w + x] != EMPTY)
                    {
                        continue;
                    }
                    for(int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}})
                    {
                        int nx = x + d[0], ny = y + d[1];
                        if(nx >= 0 && ny >= 0 && nx < w && ny < h && depths[ny * w + nx] != EMPTY)
                        {
                            depthImage.setRGB(x, y, depths[ny * w + nx]);
                            image.setRGB(x, y, colours[ny * w + nx]);
                            break;
                        }
                    }
                }
            }
        }
        if(label != null)
        {
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.drawString(label, 2, g.getFontMetrics().getAscent() + 2);
            g.dispose();
        }
    }

    /** The height stored at the pixel of a depth image; +inf where nothing lies. */
    public static double depthAt(BufferedImage depthImage, int x, int y)
    {
        return Float.intBitsToFloat(depthImage.getRGB(x, y));
    }

    /**
     * The point at the pixel of a depth image whose pixels are scale wide, in the frame's world coordinates (in
     * the image's local ones when frame is null); null outside the image or where nothing lies.
     */
    public static Point32 trace(BufferedImage depthImage, Coordinates frame, double scale, int px, int py)
    {
        if(px < 0 || py < 0 || px >= depthImage.getWidth() || py >= depthImage.getHeight())
        {
            return null;
        }
        double depth = depthAt(depthImage, px, py);
        if(depth == Double.POSITIVE_INFINITY)
        {
            return null;
        }
        double x = (px - 0.5 * depthImage.getWidth()) * scale;
        double y = (0.5 * depthImage.getHeight() - py) * scale;
        return frame != null ? frame.toWorld(x, y, depth) : new Point32(x, y, depth);
    }

    /** The local point of the pixel of an image spanning width x height with pixels of the resolution. */
    public static DoublePoint indexAt(int px, int py, double width, double height, double resolution)
    {
        return new DoublePoint(px * resolution - 0.5 * width, 0.5 * height - py * resolution);
    }

    /** The pixel (fractional) of the local point, the inverse of indexAt. */
    public static DoublePoint sampleAt(double x, double y, double width, double height, double resolution)
    {
        return new DoublePoint((x + 0.5 * width) / resolution, (0.5 * height - y) / resolution);
    }
}
