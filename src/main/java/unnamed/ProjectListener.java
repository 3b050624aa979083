package unnamed;

import java.util.EventListener;

/**
 * Follows the project tree.
 */
public interface ProjectListener extends EventListener {

    void onNodeSelected(ProjectEvent event);

    void onNodeMoved(ProjectEvent event);

    void onNodeAdded(ProjectEvent event);

    void onNodeRemoved(ProjectEvent event);

    void onNodeChanged(ProjectEvent event);
}
