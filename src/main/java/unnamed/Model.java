package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The data model a view shows (its scene and point data).
 */
public class Model {

    /** whether the path names a model file that can be read */
    public static boolean isLoadable(Path file) {
        return file != null && Files.isRegularFile(file) && Files.isReadable(file);
    }
}
