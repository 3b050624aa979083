package unnamed;

import java.io.BufferedReader;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntConsumer;

import geometry.Point32;

/** The octree an indexing run sorts its points into. */
public class Hierarchy {
    private final TreeNode3 root;

    /** The tree over the cube of the box; node files go to the "data" folder of the settings' input path. */
    public Hierarchy(BoundingBox box, Settings2 settings) {
        double half = box.getExtent();
        root = new TreeNode3(settings.inputPath.resolve("data").toFile(), box.getOrigin().x, box.getOrigin().y, box.getOrigin().z, half);
    }

    public LeafNode getRoot() {
        return root;
    }

    /** Depth of the octree nodes the points of an imported cloud are sorted by */
    private static final int IMPORT_DEPTH = 4;

    /**
     * Imports a point cloud file into an indexed cache: the points inside the box (all when it is not valid,
     * and the box is then given their bounds) are gathered in the temporary folder, then written to the cache
     * file sorted by the octree node that holds them. The cache file starts with the number of points; each
     * node follows as its id, its number of points and each point's x, y, z (floats) and colour (0xRRGGBB, the
     * last three values of a line of six or more). Progress goes from 0 to the given steps.
     *
     * @return whether the cache file was written; false for a file that cannot be read or when the task was stopped
     */
    public static boolean importCloud(Path source, FileFormat format, Path tempDir, Path cacheFile, BoundingBox box,
            BackgroundTask task, int steps, LoadListener listener) {
        boolean clip = BoundingBox.isValid(box);
        BoundingBox bounds = new BoundingBox();
        Path points = tempDir.resolve("points");
        long count = 0;
        try {
            Files.createDirectories(tempDir);
            long size = Math.max(1, Files.size(source));
            long read = 0;
            if (format == FileFormat.E57) {
                try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(points)))) {
                    count = readScans(source, out, clip ? box : null, bounds);
                }
            } else try (BufferedReader in = Files.newBufferedReader(source);
                    DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(points)))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    read += line.length() + 1;
                    String[] tokens = line.trim().split("[\\s,;]+");
                    // lines without a point (the number of points that starts a PTS file) are skipped
                    if (tokens.length < 3) {
                        continue;
                    }
                    float x, y, z;
                    try {
                        x = Float.parseFloat(tokens[0]);
                        y = Float.parseFloat(tokens[1]);
                        z = Float.parseFloat(tokens[2]);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    if (clip && box.distanceTo(x, y, z) > 0) {
                        continue;
                    }
                    out.writeFloat(x);
                    out.writeFloat(y);
                    out.writeFloat(z);
                    out.writeInt(colourOf(tokens));
                    bounds.include(x, y, z);
                    count++;
                    if (count % 100000 == 0) {
                        if (task != null && task.isStopped()) {
                            return false;
                        }
                        report(task, listener, steps * 0.5f * read / size);
                    }
                }
            }
            if (count == 0) {
                Log.logger.error("No points read from " + source);
                return false;
            }
            if (!clip && box != null) {
                box.copyFrom(bounds);
            }

            // sort the points by the octree node of the given depth that holds them
            Settings2 settings = new Settings2();
            settings.inputPath = tempDir;
            TreeNode3 root = (TreeNode3) new Hierarchy(bounds, settings).getRoot();
            Map<TreeNode3, ByteArrayOutputStream> nodes = new LinkedHashMap<>();
            try (DataInputStream in = new DataInputStream(Files.newInputStream(points))) {
                for (long i = 0; i < count; i++) {
                    Context p = new Context(in.readFloat(), in.readFloat(), in.readFloat(), (int) i);
                    DataOutputStream node = new DataOutputStream(nodes.computeIfAbsent(root.locate(p, IMPORT_DEPTH), n -> new ByteArrayOutputStream()));
                    node.writeFloat(p.x);
                    node.writeFloat(p.y);
                    node.writeFloat(p.z);
                    node.writeInt(in.readInt());
                }
            }
            report(task, listener, steps * 0.75f);
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(cacheFile)))) {
                out.writeLong(count);
                for (Map.Entry<TreeNode3, ByteArrayOutputStream> node : nodes.entrySet()) {
                    out.writeLong(node.getKey().getId());
                    out.writeInt(node.getValue().size() / 16);
                    node.getValue().writeTo(out);
                }
            }
            report(task, listener, steps);
            return true;
        } catch (IOException e) {
            Log.logger.error("Import of " + source + " failed: " + e.getMessage());
            return false;
        } finally {
            try {
                Files.deleteIfExists(points);
            } catch (IOException e) {
                Log.logger.debug(Log.stackTraceOf(e));
            }
        }
    }

    /**
     * Writes the points of the scans of an E57 file, each placed by its pose, as x, y, z floats (only those in
     * the box when one is given) and includes them in the bounds; returns their number.
     */
    private static long readScans(Path source, DataOutputStream out, BoundingBox box, BoundingBox bounds) throws IOException {
        long count = 0;
        int[] axes = new int[3];
        Point32 p = new Point32();
        for (ModelPart part : BufferPool.create(source.toFile(), false).getParts(null)) {
            boolean cartesian = part.fillColorComponents(axes);
            for (ModelElementIterator tables = new ModelElementIterator(part); tables.hasNext(); ) {
                SampleTable table = tables.next();
                for (int i = 0; i < table.sampleCount; i++) {
                    table.fillVector(i, axes, cartesian, p);
                    part.getTransform().transform(p);
                    p.add(part.getOffset());
                    if (box != null && box.distanceTo(p) > 0) {
                        continue;
                    }
                    out.writeFloat((float) p.x);
                    out.writeFloat((float) p.y);
                    out.writeFloat((float) p.z);
                    out.writeInt(0);
                    bounds.include(p);
                    count++;
                }
            }
        }
        return count;
    }

    /** The colour (0xRRGGBB) of a point's line: its last three values when it has six or more and they are whole numbers, else 0. */
    private static int colourOf(String[] tokens) {
        int c = tokens.length - 3;
        try {
            return tokens.length < 6 ? 0 : Integer.parseInt(tokens[c]) << 16 | Integer.parseInt(tokens[c + 1]) << 8 | Integer.parseInt(tokens[c + 2]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Reads the points of a cache file that importCloud wrote, as x, y, z one after the other; their colours go to rgb when given. */
    public static float[] readCache(InputStream stream, IntConsumer rgb) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        float[] xyz = new float[(int) in.readLong() * 3];
        int i = 0;
        while (i < xyz.length) {
            in.readLong();
            for (int n = in.readInt(); n > 0; n--) {
                xyz[i++] = in.readFloat();
                xyz[i++] = in.readFloat();
                xyz[i++] = in.readFloat();
                int colour = in.readInt();
                if (rgb != null) {
                    rgb.accept(colour);
                }
            }
        }
        return xyz;
    }

    private static void report(BackgroundTask task, LoadListener listener, float progress) {
        if (task != null) {
            task.onProgress(progress);
        }
        if (listener != null) {
            listener.setProgress(progress);
        }
    }
}
