package unnamed;

/**
 * An item shown as a document in a window of its own: it may lie in the trash, and activating it opens it.
 */
public interface DocumentItem {

    /** @return whether the document has been moved to the trash */
    boolean isInTrash();

    /** Opens the document in the given bundle. */
    void open(Bundle bundle);
}
