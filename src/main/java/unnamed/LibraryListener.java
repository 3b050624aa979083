package unnamed;

/**
 * Follows the libraries a host loads.
 */
public interface LibraryListener {
    void onLibraryLoaded(LibraryEvent evt);

    void onLibraryChanged(LibraryEvent evt);

    void onLibraryRemoved(LibraryEvent evt);
}
