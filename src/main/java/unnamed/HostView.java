package unnamed;

import java.util.List;

/**
 * The view a context menu of an object is opened in: the object it shows, the selection its entries
 * add to, and the redrawing of an object once a task on it has run.
 */
public interface HostView {

    /** The selection the menu's entries add objects to. */
    interface Target {

        void addAll(List<BaseObject> items);

        void addNode(BaseObject node);
    }

    /** @return the object the view shows now */
    Object getCurrent();

    Target getTarget();

    void refresh(BaseObject node);
}
