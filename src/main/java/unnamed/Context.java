package unnamed;

import geometry.Point32;

/**
 * One point sample of a scan: its position, the index of the scan or file it
 * came from, its flags, intensity and colour.
 */
public class Context {
    float x, y, z;
    int index;
    int flags;
    int intensity;
    int rgb;

    public Context() {
    }

    public Context(float x, float y, float z, int index) {
        set(x, y, z);
        this.index = index;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float z() {
        return z;
    }

    public Point32 getPoint() {
        return new Point32(x, y, z);
    }

    /** Index of the source the point came from; -1 when it has none. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getFlags() {
        return flags;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    /** Colour as 0xRRGGBB. */
    public int getRgb() {
        return rgb;
    }

    public void setRgb(int rgb) {
        this.rgb = rgb;
    }

    /** Intensity (0..255) in the top byte, colour below it: the fourth value of a point the OpenCL kernels read. */
    public int packedData() {
        return intensity << 24 | rgb & 0xFFFFFF;
    }
}
