package unnamed;

/**
 * Follows the changes of the structure of the model: groups and items added, moved, removed.
 */
public interface ChangeSource {

    void handleTreeEvent(TreeEvent event);
}
