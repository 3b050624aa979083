package unnamed;

/**
 * Keys of the values an item keeps beside its fields.
 */
public final class Keys {
    /** the file attached to the item */
    public static final String FILE_PATH = "filePath";
    /** the checksum of that file */
    public static final String CHECKSUM = "checksum";

    private Keys() {
    }
}
