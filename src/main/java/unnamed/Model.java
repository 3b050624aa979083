package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The data model a view shows (its scene and point data).
 */
public class Model {

    /** number of the points the model holds */
    private long pointCount;

    /** whether the path names a model file that can be read */
    public static boolean isLoadable(Path file) {
        return file != null && Files.isRegularFile(file) && Files.isReadable(file);
    }

    /** The model of a point cache (see Hierarchy.importCloud): the header of the file gives the number of its points. */
    public static Model load(Path file) {
        Model model = new Model();
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            model.pointCount = in.readLong();
        } catch (IOException e) {
            model.pointCount = 0;
        }
        return model;
    }

    public Stats getStats() {
        return new Stats(pointCount);
    }

    /** Lets go of the points of the model. */
    public void dispose() {
        pointCount = 0;
    }

    /** What the model holds. */
    public record Stats(long pointCount) {

        public long getPointCount() {
            return pointCount;
        }
    }
}
