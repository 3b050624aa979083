package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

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

    /** Whether the path names a file or folder that exists. */
    public static boolean isValidPath(String path) throws IOException {
        return new java.io.File(path).getCanonicalFile().exists();
    }

    /** The folder of the program, as text. */
    public static String getBasePath() {
        return AppPaths.getPath();
    }

    /**
     * Packs the files of the folder into a zip beside it, named as the folder with the extension of the type,
     * with the comment given; each file is logged when asked.
     *
     * @return whether the zip was written
     */
    public static Boolean resolve(Path dir, String comment, DirectoryFolder type, boolean log) {
        Path zip = dir.resolveSibling(dir.getFileName() + type.getExtension());
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        } catch (IOException e) {
            Log.logger.error(Log.stackTraceOf(e));
            return false;
        }
        try (OutputStream stream = Files.newOutputStream(zip); ZipOutputStream out = new ZipOutputStream(stream)) {
            if (comment != null) {
                out.setComment(comment);
            }
            for (Path file : files) {
                out.putNextEntry(new ZipEntry(dir.relativize(file).toString().replace('\\', '/')));
                Files.copy(file, out);
                out.closeEntry();
                if (log) {
                    Log.logger.info("Packed " + file);
                }
            }
            return true;
        } catch (IOException e) {
            Log.logger.error(Log.stackTraceOf(e));
            return false;
        }
    }
}
