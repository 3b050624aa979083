package unnamed;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Objects;

import javax.swing.tree.TreeNode;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * The model of a tree table: the tree of meshes that the program builds of its items, shown
 * as rows of nodes, each column the named value of a node's item. A filter rule keeps the
 * rows whose item matches it, and the rows above them.
 */
public class TreeModel extends DefaultTreeTableModel {

    private final String[] columnNames;
    private Mesh mesh;
    private CompositeRule rule;
    private Drawable moved;

    public TreeModel(Mesh root, String[] columns) {
        super(null, Arrays.asList(columns));
        this.columnNames = columns;
        this.mesh = root;
        super.setRoot(toNode(root, null));
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public Mesh getMesh() {
        return mesh;
    }

    /** Takes the tree of meshes that the next rebuild shows. */
    public void setRoot(Mesh root) {
        this.mesh = root;
    }

    public boolean hasRule() {
        return rule != null;
    }

    public CompositeRule getRule() {
        return rule;
    }

    /** Notes the item that rows were dropped on: it is selected after the next rebuild. */
    public void moveNode(Drawable target) {
        this.moved = target;
    }

    public void rebuild(AbstractDragTreeTable table, boolean sortable) {
        rebuild(null, table, sortable, true);
    }

    public void rebuild(CompositeRule rule, AbstractDragTreeTable table, boolean sortable, boolean expand) {
        rebuild(rule, table, sortable, expand, null);
    }

    /** Builds the rows again from the meshes, keeping those the rule lets through, then runs the selection task. */
    public void rebuild(CompositeRule rule, AbstractDragTreeTable table, boolean sortable, boolean expand, Runnable selectionTask) {
        this.rule = rule;
        TaskContext root = toNode(mesh, rule);
        super.setRoot(root != null ? root : new TaskContext((ObjectTransferable) null));
        table.setSortable(sortable);
        if (expand) {
            table.expandAll();
        }
        if (moved != null) {
            TaskContext target = findNode(moved, null);
            moved = null;
            if (target != null) {
                table.selectNode(target);
            }
        }
        if (selectionTask != null) {
            selectionTask.run();
        }
    }

    /** @return the row node of the mesh and the meshes below it that the rule lets through, or null */
    private static TaskContext toNode(Mesh mesh, CompositeRule rule) {
        if (mesh == null) {
            return null;
        }
        ObjectTransferable content = (ObjectTransferable) mesh.getUserObject();
        TaskContext node = new TaskContext(content);
        for (Enumeration<TreeNode> e = mesh.children(); e.hasMoreElements();) {
            TaskContext child = toNode((Mesh) e.nextElement(), rule);
            if (child != null) {
                node.add(child);
            }
        }
        boolean root = mesh.getParent() == null;
        if (root || node.getChildCount() > 0 || content != null && content.accepts(rule)) {
            return node;
        }
        return null;
    }

    /** @return the row of the item, searched below the given node (the root when null) */
    public TaskContext findNode(Drawable item, TaskContext from) {
        return find(from != null ? from : (TaskContext) getRoot(), n -> n.getTransferable().getSource() == item);
    }

    /** @return the row whose item has the given value of the named property */
    public TaskContext findNode(String property, Object value, TaskContext from) {
        return find(from != null ? from : (TaskContext) getRoot(),
                n -> Objects.equals(value, CellValueReader.read(property, n.getTransferable().getSource())));
    }

    private static TaskContext find(TaskContext node, java.util.function.Predicate<TaskContext> test) {
        if (node == null) {
            return null;
        }
        if (node.getTransferable() != null && test.test(node)) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            TaskContext found = find((TaskContext) node.getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Tells the table that the row of the item shows new values. */
    public void updateNode(Drawable item) {
        TaskContext node = findNode(item, null);
        if (node != null) {
            modelSupport.firePathChanged(new javax.swing.tree.TreePath(getPathToRoot(node)));
        }
    }

    @Override
    public Object getValueAt(Object node, int column) {
        ObjectTransferable content = ((TaskContext) node).getTransferable();
        if (content == null) {
            return null;
        }
        try {
            return content.getData(columnNames[column]);
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
            return null;
        }
    }

    @Override
    public boolean isCellEditable(Object node, int column) {
        return false;
    }
}
