package unnamed;

/**
 * What reads or writes one kind of file; the model formats ({@link DataFormat}) are the ones named by the tree.
 */
public interface FileProcessor {

    /** Whether the names of the read items may be kept. */
    default boolean isActive() {
        return true;
    }

    /** Whether the file is read without the format of the dialog (it brings its own). */
    default boolean skipsFile(java.io.File file) {
        return false;
    }

    /** Whether the unit and format options apply to what it reads. */
    default boolean isEnabled() {
        return true;
    }

    /** Whether it can overwrite items read before. */
    default boolean isVisible() {
        return true;
    }

    /** Whether the items it reads carry their own names. */
    default boolean supportsNames() {
        return false;
    }
}
