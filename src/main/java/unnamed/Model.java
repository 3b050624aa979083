package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.IntStream;

/**
 * The data model a view shows (its scene and point data).
 */
public class Model {

    /** number of the points the model holds */
    private long pointCount;

    /** the points, x, y, z one after the other */
    private float[] points = new float[0];

    /** the colour of each point, 0xRRGGBB */
    private int[] colours = new int[0];

    /** where the cloud that shows the points has put them (View > Position): the jobs read the points placed by it */
    private geometry.Transform placement = new geometry.Transform();

    /** whether the path names a model file that can be read */
    public static boolean isLoadable(Path file) {
        return file != null && Files.isRegularFile(file) && Files.isReadable(file);
    }

    /** The model of a point cache (see Hierarchy.importCloud): the header of the file gives the number of its points. */
    public static Model load(Path file) {
        Model model = new Model();
        try (InputStream in = Files.newInputStream(file)) {
            IntStream.Builder colours = IntStream.builder();
            model.points = Hierarchy.readCache(in, colours);
            model.colours = colours.build().toArray();
            model.pointCount = model.points.length / 3;
        } catch (IOException e) {
            model.pointCount = 0;
        }
        return model;
    }

    public Stats getStats() {
        return new Stats(pointCount);
    }

    /** The points of the model, x, y, z one after the other. */
    public float[] getPoints() {
        return points;
    }

    /** The points as the jobs read them: where the user sees them, placed by the placement of the points. */
    public float[] getPlacedPoints() {
        return place(points);
    }

    /** A copy of the points (x, y, z one after the other) placed by the placement of the points of this model. */
    public float[] place(float[] xyz) {
        float[] placed = new float[xyz.length];
        geometry.Point3f p = new geometry.Point3f();
        for (int i = 0; i + 2 < xyz.length; i += 3) {
            p.set(xyz[i], xyz[i + 1], xyz[i + 2]);
            placement.transform(p);
            placed[i] = p.x;
            placed[i + 1] = p.y;
            placed[i + 2] = p.z;
        }
        return placed;
    }

    /** The placement of the points: the identity until the cloud that shows them is placed elsewhere. */
    public geometry.Transform getPlacement() {
        return placement;
    }

    public void setPlacement(geometry.Transform placement) {
        this.placement = placement;
    }

    /** The colour of each point (0xRRGGBB), in the order of the points. */
    public int[] getColours() {
        return colours;
    }

    /** The box round the points of the model (invalid while it has none); exact or not, it is the same box. */
    public BoundingBox getBounds(boolean exact) {
        BoundingBox box = new BoundingBox();
        for (int i = 0; i + 2 < points.length; i += 3) {
            box.include(points[i], points[i + 1], points[i + 2]);
        }
        return box;
    }

    /** Lets go of the points of the model. */
    public void dispose() {
        pointCount = 0;
        points = new float[0];
        colours = new int[0];
    }

    /** What the model holds. */
    public record Stats(long pointCount) {

        public long getPointCount() {
            return pointCount;
        }
    }
}
