package unnamed;

import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Paths inside zip files.
 */
public class PathProvider {

    /** The entry of the zip for the path ('/' separated, without a leading '/'), or null. */
    public static ZipEntry findEntry(Path path, ZipFile zip) {
        String name = path.toString().replace('\\', '/');
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        return zip.getEntry(name);
    }

    /** The folder of the program, as text. */
    public static String getBasePath() {
        return AppPaths.getPath();
    }
}
