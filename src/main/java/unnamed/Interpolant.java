package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

/**
 * Counts of values on a regular 1D grid: bin i holds the values in [start + i * step, start + (i + 1) * step).
 * The scatter grid keeps the depths of its samples in one, the quad finder the sides of a rectangle; the static
 * helpers find the occupied bins and prepare the gray levels of a rendered image.
 */
public class Interpolant
{
    private final int[] counts;
    private final double step;
    private final double start;

    /** An empty grid of count bins. */
    public Interpolant(int count, double step, double start)
    {
        this.counts = new int[Math.max(count, 1)];
        this.step = step;
        this.start = start;
    }

    /** The grid of count bins over the values, each counted with its weight (1 where weights is null). */
    public Interpolant(double[] values, double[] weights, int count, double step, double start)
    {
        this(count, step, start);
        for(int i = 0; i < values.length; i++)
        {
            add(values[i], weights != null ? (int) Math.round(weights[i]) : 1);
        }
    }

    public void add(double value)
    {
        add(value, 1);
    }

    private void add(double value, int weight)
    {
        int bin = (int) Math.floor((value - start) / step);
        if(bin >= 0 && bin < counts.length)
        {
            counts[bin] += weight;
        }
    }

    public int[] getCounts()
    {
        return counts;
    }

    public int[] getValues()
    {
        return counts;
    }

    public double getStart()
    {
        return start;
    }

    public double getMin()
    {
        return start;
    }

    public double getStep()
    {
        return step;
    }

    public double getBinWidth()
    {
        return step;
    }

    /** The highest count of a bin. */
    public int maxCount()
    {
        int max = 0;
        for(int count : counts)
        {
            max = Math.max(max, count);
        }
        return max;
    }

    /** Draws the counts as bars, one pixel column per bin, the marked bins as red lines, into a PNG file. */
    public void saveImage(int width, int height, String file, List<Integer> marks)
    {
        BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        for(int i = 0; i < counts.length && i < width; i++)
        {
            graphics.drawLine(i, height - 1, i, height - counts[i]);
        }
        graphics.setColor(Color.RED);
        for(Integer mark : marks)
        {
            graphics.drawLine(mark, 0, mark, height - 1);
        }
        graphics.dispose();
        ImageUtil.save(image, Path.of(file + ImageFormat.PNG.getExtension()), ImageFormat.PNG);
    }

    /** The largest offset of a bin from the centre one. */
    public int getMaxIndex()
    {
        return counts.length / 2;
    }

    /**
     * The same grid with each bin holding the sum (the mean with average) of the window of bins around it;
     * bins under floor times the highest are cleared.
     */
    public Interpolant resample(int window, boolean average, double floor)
    {
        Interpolant result = new Interpolant(counts.length, step, start);
        int half = window / 2;
        int max = 0;
        for(int i = 0; i < counts.length; i++)
        {
            int sum = 0;
            int n = 0;
            for(int j = Math.max(i - half, 0); j <= Math.min(i + half, counts.length - 1); j++)
            {
                sum += counts[j];
                n++;
            }
            result.counts[i] = average ? sum / n : sum;
            max = Math.max(max, result.counts[i]);
        }
        for(int i = 0; i < counts.length; i++)
        {
            if(result.counts[i] < floor * max)
            {
                result.counts[i] = 0;
            }
        }
        return result;
    }

    /** The fullest bin at most shift bins from hint holding min or more; -1 when there is none. */
    public static int findNear(int[] counts, int hint, int shift, int maxIdx, int min)
    {
        int result = -1;
        int last = Math.min(Math.min(hint + shift, 2 * maxIdx), counts.length - 1);
        for(int i = Math.max(hint - shift, 0); i <= last; i++)
        {
            if(counts[i] >= min && (result == -1 || counts[i] > counts[result]))
            {
                result = i;
            }
        }
        return result;
    }

    /**
     * Walks the bins from from to to: the first peak holding min or more with first, else the fullest bin; found
     * is kept when it is a bin already. -1 when there is none.
     */
    public static int findInRange(int[] counts, int from, int to, int maxIdx, int found, boolean first, int min)
    {
        if(found != -1)
        {
            return found;
        }
        int dir = to < from ? -1 : 1;
        int last = Math.min(2 * maxIdx, counts.length - 1);
        int result = -1;
        for(int i = from; i != to + dir && i >= 0 && i <= last; i += dir)
        {
            if(counts[i] < min)
            {
                continue;
            }
            if(first && (i + dir < 0 || i + dir > last || counts[i + dir] <= counts[i]))
            {
                return i;
            }
            if(result == -1 || counts[i] > counts[result])
            {
                result = i;
            }
        }
        return result;
    }

    /** A copy of the part of the image. */
    public static BufferedImage crop(BufferedImage image, int x, int y, int width, int height)
    {
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        result.getGraphics().drawImage(image.getSubimage(x, y, width, height), 0, 0, null);
        return result;
    }

    /**
     * The gray levels under which and over which the fraction of the image's pixels lie (the share of black
     * pixels counted from the given level on).
     */
    public static int[] computeLevels(BufferedImage image, double fraction, int from)
    {
        int[] histogram = toHistogram(toPixels(image));
        int total = 0;
        for(int g = from; g < 256; g++)
        {
            total += histogram[g];
        }
        int low = from;
        int sum = 0;
        while(low < 255 && (sum += histogram[low]) < fraction * total)
        {
            low++;
        }
        int high = 255;
        sum = 0;
        while(high > low + 1 && (sum += histogram[high]) < fraction * total)
        {
            high--;
        }
        return new int[]{low, Math.max(high, low + 1)};
    }

    /** The gray levels (0..255) of the image's pixels, row by row. */
    public static int[] toPixels(BufferedImage image)
    {
        int w = image.getWidth();
        int[] pixels = new int[w * image.getHeight()];
        for(int y = 0; y < image.getHeight(); y++)
        {
            for(int x = 0; x < w; x++)
            {
                pixels[y * w + x] = ImageUtil.quantize(image.getRGB(x, y));
            }
        }
        return pixels;
    }

    /**
     * An alpha mask over the gray levels: pixels darker than the level of the darkest fraction are clear, the
     * others opaque, rising over the count of levels above it.
     */
    public static int[] smooth(int[] pixels, double fraction, int count)
    {
        int[] histogram = toHistogram(pixels);
        int level = 0;
        int sum = 0;
        while(level < 255 && (sum += histogram[level]) < fraction * pixels.length)
        {
            level++;
        }
        int[] mask = new int[pixels.length];
        for(int i = 0; i < pixels.length; i++)
        {
            mask[i] = Math.max(Math.min(255 * (pixels[i] - level) / count, 255), 0);
        }
        return mask;
    }

    private static int[] toHistogram(int[] pixels)
    {
        int[] histogram = new int[256];
        for(int g : pixels)
        {
            histogram[g]++;
        }
        return histogram;
    }
}
