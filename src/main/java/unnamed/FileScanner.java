package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the files of one type in a folder.
 */
public class FileScanner {

    /**
     * The files of the type in the folder (not its subfolders), by name.
     * A simulated scan lists them without reading them, as a real one does.
     */
    public static List<File> listFiles(File folder, AppInfo type, boolean simulate) {
        List<File> result = new ArrayList<>();
        File[] files = folder.listFiles(file -> file.isFile() && type.matches(file));
        if (files != null) {
            Arrays.sort(files);
            result.addAll(Arrays.asList(files));
        }
        return result;
    }
}
