package unnamed;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Keeps the expanded state of the items of a tree table in step with the tree: an item
 * whose row is expanded or collapsed keeps that state for the next time it is shown.
 */
public class TreeExpansionHandler implements TreeExpansionListener {

    @Override
    public void treeExpanded(TreeExpansionEvent event) {
        setExpanded(event, true);
    }

    @Override
    public void treeCollapsed(TreeExpansionEvent event) {
        setExpanded(event, false);
    }

    private static void setExpanded(TreeExpansionEvent event, boolean expanded) {
        Object last = event.getPath().getLastPathComponent();
        if (!(last instanceof TaskContext node) || node.getTransferable() == null) {
            return;
        }
        if (node.getTransferable().getSource() instanceof Node2 item && item.getNode() != null) {
            item.getNode().setExpanded(expanded);
        }
    }
}
