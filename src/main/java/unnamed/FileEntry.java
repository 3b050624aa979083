package unnamed;

/**
 * Switch flags of the export dialog: none are set.
 */
public class FileEntry {

    public static String[] getFlags() {
        return null;
    }
}
