package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Follows the item tree: the item tree sends its node events here, and a tree table model
 * sends its own. Every event is ignored unless the listener takes it.
 */
public interface TreeListener extends TreeModelListener {

    /** The tree was rebuilt. */
    default void onStructureChanged(ChangeEvent2 event) {
    }

    /** A body was attached to a node. */
    default void onNodeAdded(ChangeEvent2 event) {
    }

    /** A body left a node. */
    default void onNodeRemoved(ChangeEvent2 event) {
    }

    /** A body of a node changed. */
    default void onItemRefresh(ChangeEvent2 event) {
    }

    /** A node moved: the selection is set again. */
    default void onSelectionReset(ChangeEvent2 event) {
    }

    default void onRepaintRequested(ChangeEvent2 event) {
    }

    @Override
    default void treeNodesChanged(TreeModelEvent e) {
    }

    @Override
    default void treeNodesInserted(TreeModelEvent e) {
    }

    @Override
    default void treeNodesRemoved(TreeModelEvent e) {
    }

    @Override
    default void treeStructureChanged(TreeModelEvent e) {
    }
}
