package unnamed;

import java.util.EventObject;

/**
 * A change of the project tree: a node selected, added, removed, changed or moved.
 */
public class ProjectEvent extends EventObject {

    public ProjectEvent(Object source) {
        super(source);
    }
}
