package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.jogamp.vecmath.Quat4d;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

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

    /**
     * The scan of the given name: the XML section of the file (found through its 48-byte header,
     * read page by page without the 4-byte checksum that ends each page) lists the scans as
     * children of data3D; their points record, properties, name and description make the part.
     * @return null when the file cannot be read or holds no scan of that name
     */
    public ModelPart getPart(String name) {
        byte[] xml;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            ByteBuffer header = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
            in.readFully(header.array());
            long physical = header.getLong(24);
            xml = new byte[(int) header.getLong(32)];
            long pageSize = header.getLong(40);
            int done = 0;
            while (done < xml.length) {
                long left = pageSize - 4 - physical % pageSize;
                int count = (int) Math.min(left, xml.length - done);
                in.seek(physical);
                in.readFully(xml, done, count);
                done += count;
                physical += count == left ? count + 4 : count;
            }
        } catch (IOException e) {
            Log.logger.error(Log.toText(e));
            return null;
        }
        Document doc = XmlUtils.parseDocument(new ByteArrayInputStream(xml));
        Element data3D = doc != null ? XmlUtils.getFirstChildByTag(doc.getDocumentElement(), "data3D") : null;
        if (data3D == null) {
            return null;
        }
        for (Node child = data3D.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element scan && name.equals(XmlUtils.getChildText(scan, "name"))) {
                try {
                    return new ModelPart(this, XmlUtils.getFirstChildByTag(scan, "points"), scan,
                            name, XmlUtils.getChildText(scan, "description"));
                } catch (IOException e) {
                    Log.logger.error(Log.toText(e));
                    return null;
                }
            }
        }
        return null;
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
