package unnamed;

/**
 * Listener of the selection changes that the views and tables share.
 */
public interface ModelListener2 {
    void onSelectionEvent(ChangeEvent3 event);
}
