/*
 * Holds pixel data in public fields: channel arrays, coordinate and index arrays, a validity mask,
 * images, sizes and regions. It has no methods, so callers set and read the fields directly.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.util.List;

public class PixelBuffer
{
    public int[] offsets;

    public int pixelCount;
    public java.awt.image.BufferedImage previewImage;
    public byte[] redBytes;
    public byte[] greenBytes;
    public int[] blueValues;
    public int[] alphaValues;
    public double scale;
    public List<geometry.Region> scans;
        public BufferedImage image;
    public boolean[] validMask;
    public int[] yCoords;
    public int width;
    public int[] xCoords;
    public int[] indexValues;
    public int stride;
    public int height;
    public int rowCount;
    public int columnCount;
}
