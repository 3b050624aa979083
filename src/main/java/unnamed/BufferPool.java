package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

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
    /** Bytes of a page of the file (with its checksum), read with the file's header. */
    private long pageSize;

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

    /** The scan of the given name, or null when the file cannot be read or holds no scan of that name. */
    public ModelPart getPart(String name) {
        List<ModelPart> parts = getParts(name);
        return parts.isEmpty() ? null : parts.get(0);
    }

    /**
     * The scans of the file: its XML section (found through its 48-byte header) lists them as children of
     * data3D; their points record, properties, name and description make the part. Only those of the name
     * (all when it is null); empty when the file cannot be read.
     */
    public List<ModelPart> getParts(String name) {
        List<ModelPart> parts = new ArrayList<>();
        byte[] xml;
        try {
            ByteBuffer header = ByteBuffer.wrap(read(0, 48)).order(ByteOrder.LITTLE_ENDIAN);
            xml = read(header.getLong(24), (int) header.getLong(32));
        } catch (IOException e) {
            Log.logger.error(Log.toText(e));
            return parts;
        }
        Document doc = XmlUtils.parseDocument(new ByteArrayInputStream(xml));
        Element data3D = doc != null ? XmlUtils.getFirstChildByTag(doc.getDocumentElement(), "data3D") : null;
        for (Node child = data3D != null ? data3D.getFirstChild() : null; child != null; child = child.getNextSibling()) {
            if (child instanceof Element scan && (name == null || name.equals(XmlUtils.getChildText(scan, "name")))) {
                try {
                    parts.add(new ModelPart(this, XmlUtils.getFirstChildByTag(scan, "points"), scan,
                            XmlUtils.getChildText(scan, "name"), XmlUtils.getChildText(scan, "description")));
                } catch (IOException e) {
                    Log.logger.error(Log.toText(e));
                }
            }
        }
        return parts;
    }

    /** Reads length bytes from the physical offset on, leaving out the 4-byte checksum that ends each page. */
    byte[] read(long physical, int length) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            if (pageSize == 0) {
                ByteBuffer header = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
                in.readFully(header.array());
                pageSize = header.getLong(40);
            }
            byte[] data = new byte[length];
            int done = 0;
            while (done < length) {
                long left = pageSize - 4 - physical % pageSize;
                int count = (int) Math.min(left, length - done);
                in.seek(physical);
                in.readFully(data, done, count);
                done += count;
                physical += count == left ? count + 4 : count;
            }
            return data;
        }
    }

    /**
     * The data packets of the compressed vector whose section starts at the physical offset: the section
     * header gives its logical length and its first packet; index and empty packets are passed over.
     */
    SegmentChannel getChannel(long offset) {
        List<Long> packets = new ArrayList<>();
        long[] next = new long[2];
        return index -> {
            if (next[1] == 0) {
                ByteBuffer section = ByteBuffer.wrap(read(offset, 32)).order(ByteOrder.LITTLE_ENDIAN);
                next[0] = toLogical(section.getLong(16));
                next[1] = toLogical(offset) + section.getLong(8);
            }
            while (packets.size() <= index && next[0] < next[1]) {
                ByteBuffer head = ByteBuffer.wrap(read(toPhysical(next[0]), 4)).order(ByteOrder.LITTLE_ENDIAN);
                if (head.get(0) == 1) {
                    packets.add(next[0]);
                }
                next[0] += (head.getShort(2) & 0xFFFF) + 1;
            }
            if (index >= packets.size()) {
                return null;
            }
            long at = toPhysical(packets.get(index));
            int length = (ByteBuffer.wrap(read(at, 4)).order(ByteOrder.LITTLE_ENDIAN).getShort(2) & 0xFFFF) + 1;
            ByteBuffer packet = ByteBuffer.wrap(read(at, length)).order(ByteOrder.LITTLE_ENDIAN);
            int streams = packet.getShort(4) & 0xFFFF;
            // the buffers of the fields follow their lengths, in the order of the prototype
            return field -> {
                int start = 6 + 2 * streams;
                for (int i = 0; i < field; i++) {
                    start += packet.getShort(6 + 2 * i) & 0xFFFF;
                }
                return packet.slice(start, packet.getShort(6 + 2 * field) & 0xFFFF).order(ByteOrder.LITTLE_ENDIAN);
            };
        };
    }

    private long toLogical(long physical) {
        return physical / pageSize * (pageSize - 4) + physical % pageSize;
    }

    private long toPhysical(long logical) {
        return logical / (pageSize - 4) * pageSize + logical % (pageSize - 4);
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
