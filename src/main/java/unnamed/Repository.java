package unnamed;

/**
 * The shared library that validated records are handed to.
 */
public interface Repository {
    /** Takes in a record validated for the first time. */
    void register(LibraryRecord record);

    /** Takes in the changes of a record it holds. */
    void update(LibraryRecord record);
}
