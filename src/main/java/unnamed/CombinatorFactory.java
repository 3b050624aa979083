package unnamed;

import java.io.FileFilter;

/**
 * The files of a watched folder that are taken in: plain files, not folders or hidden files.
 */
public class CombinatorFactory {

    public static final FileFilter FILE_FILTER = file -> file != null && !file.isDirectory() && !file.getName().startsWith(".");
}
