package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Shared values of file handling: the empty path, and the mode files are handled in.
 */
public class FileUtil {
    public static final Path EMPTY_PATH = Paths.get("");

    private static String mode = "default";

    public static String getMode() {
        return mode;
    }
}
