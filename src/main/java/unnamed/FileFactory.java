package unnamed;

import java.io.File;

/**
 * Makes the program's File objects: while debug logging is on they are
 * {@link TrackedFile}s, which log every access.
 */
public class FileFactory {

    public static File fileFromString(String pathName) {
        return Log.logger.isDebugEnabled() ? new TrackedFile(pathName) : new File(pathName);
    }

    public static File wrapFile(File file) {
        return Log.logger.isDebugEnabled() ? new TrackedFile(file) : file;
    }

    static void logFormatted(String format, TrackedFile file) {
        Log.logger.debug(String.format(format, file.getPath()));
    }
}
