package unnamed;

import geometry.Point32;
import geometry.Point3f;
import state.NodeState;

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
    long[] stamps;

    public Context() {
    }

    public Context(float x, float y, float z, int index) {
        set(x, y, z);
        this.index = index;
    }

    public Context(Point32 p) {
        set((float) p.coordX(), (float) p.coordY(), (float) p.coordZ());
    }

    /** A copy of the position of other. */
    public Context(Context other) {
        set(other.x, other.y, other.z);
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

    public Point32 getPosition() {
        return getPoint();
    }

    /** The height of the sample (its y), by which a trace bands its samples. */
    public float getLevel() {
        return y;
    }

    /** Index of the source the point came from; -1 when it has none. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The id of the record (scan, image) the sample was taken by: the index of its source. */
    public int getFeatureId() {
        return index;
    }

    /** The position in the frame of the source the sample was read from (where it was not moved since: its position). */
    public float getSourceX() {
        return x;
    }

    public float getSourceY() {
        return y;
    }

    public float getSourceZ() {
        return z;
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
    /** Size of the area the point stands for; 0 for a single sample. */
    public float getSize() {
        return 0.0f;
    }

    public Point32 toPoint() {
        return getPoint();
    }

    public Point3f toFloatPoint() {
        return new Point3f(x, y, z);
    }

    /** Number of samples merged into this point. */
    public int getCount() {
        return 1;
    }

    public NodeState getState() {
        return NodeState.UNDEFINED;
    }

    /** Time stamps of the samples; null when the point has none. */
    public long[] getStamps() {
        return stamps;
    }

    public long getStamp(int index) {
        return stamps[index];
    }

    public Object getPayload() {
        return null;
    }

    /** @return a copy of the point in the scene frame */
    public Context copyApplyB() {
        Context res = new Context(this);
        res.index = index;
        Point3f p = res.toFloatPoint();
        CoordinateConverter.applyB(p);
        res.set(p.x, p.y, p.z);
        return res;
    }

    /** @return a copy of the point in the file frame */
    public Context copyApplyA() {
        Context res = new Context(this);
        res.index = index;
        Point3f p = res.toFloatPoint();
        CoordinateConverter.applyA(p);
        res.set(p.x, p.y, p.z);
        return res;
    }
}
