package unnamed;

import java.io.File;

import org.jogamp.vecmath.Quat4d;

import geometry.Matrix3d;

/**
 * A point-cloud source file (E57) opened for reading, with the number helpers its readers use.
 * Its buffer handles are always there: acquire() and getFlags() give one, release() keeps it.
 */
public class BufferPool {

    /** The sampling mode used when none is asked for: every point. */
    public static int defaultMode = 0;

    private static final int[] handle = new int[0];

    final File file;
    final boolean runBatch;

    BufferPool(File file, boolean runBatch) {
        this.file = file;
        this.runBatch = runBatch;
    }

    public static BufferPool create(File file, boolean runBatch) {
        return new BufferPool(file, runBatch);
    }

    public File getFile() {
        return file;
    }

    public static int[] acquire() {
        return handle;
    }

    public static int[] getFlags() {
        return handle;
    }

    public static void release(int[] buffer) {
    }

    // ---- numbers read from the file's XML

    /**
     * The text as a number; text that is not one is reported under the given name and read
     * as 0, or thrown as a NumberFormatException when strict.
     */
    public static double parseDouble(String text, String name, boolean strict) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            if (strict) {
                throw e;
            }
            Log.logger.warn(name + ": " + text);
            return 0;
        }
    }

    public static float parseFloat(String text, String name, boolean strict) {
        return (float) parseDouble(text, name, strict);
    }

    public static Number parseNumber(String text, String name, boolean strict) {
        return parseDouble(text, name, strict);
    }

    /** Bits needed to store every whole number from min to max (0 when they are equal). */
    public static int bitsNeeded(long min, long max) {
        return 64 - Long.numberOfLeadingZeros(max - min);
    }

    /** The rotation of the unit quaternion (w, x, y, z). */
    public static Matrix3d rotationMatrix(double w, double x, double y, double z) {
        Matrix3d m = new Matrix3d();
        m.set(new Quat4d(x, y, z, w));
        return m;
    }
}
