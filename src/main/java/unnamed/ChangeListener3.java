package unnamed;

/**
 * Follows the changes of the bodies of the model.
 */
public interface ChangeListener3 {

    void onItemEvent(ChangeEvent4 event);

    default void handleNotice(ModelNotice notice) {
    }
}
