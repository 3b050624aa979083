/*
 * Wraps a JXTable around an ItemTableModel built from one Body, and exposes that model's
 * ElementSpec items, selection index and column widths. Edits, additions and refreshes all go
 * through the model, so the table and the item list stay in step.
 */
package unnamed;

import annotations.NonNull;

import java.util.List;

import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTable;

public class ItemTablePanel {
    private ItemTableModel model;
    private final JXTable table;
    private final Body source;

    public ItemTableModel getModel() {
        return model;
    }

    public JXTable getTable() {
        return table;
    }

    public ItemTablePanel(@NonNull Body source) {
        this.source = source;
        // The model is built from the stored source before the table, because the JXTable
        // constructor needs it.
        this.model = new ItemTableModel(this.source);
        this.table = new JXTable(model);
        this.table.setDefaultEditor(Length.class, new LengthEditor());
    }

    public ItemTableModel getCurrentModel() {
        return getModel();
    }

    public List<ElementSpec> getItems() {
        return getModel().getItems();
    }

    public List<ElementSpec> getSpecs() {
        return getItems();
    }

    /** The widths of the table's columns, in model order. */
    public int[] getTableSettings() {
        TableColumnModel columnModel = getTable().getColumnModel();
        int[] widths = new int[getModel().getColumnCount()];
        for (int i = 0; i < widths.length; i++) {
            // Each model index is mapped to its current view position, so widths stay in model
            // order after the user reorders columns; for example, if model column 0 was dragged to
            // view position 2, widths[0] is read from view column 2. Every model column must still
            // be present in the view.
            widths[i] = columnModel.getColumn(getTable().convertColumnIndexToView(i)).getWidth();
        }
        return widths;
    }

    /**
     * Hides a column by forcing preferred, minimum and maximum width to 0; the minimum is zeroed
     * before the maximum so Swing does not clamp the maximum back up.
     */
    public void hideColumn(int index) {
        if (getModel() == null) {
            return;
        }
        TableColumnModel columnModel = getTable().getColumnModel();
        columnModel.getColumn(index).setPreferredWidth(0);
        columnModel.getColumn(index).setMinWidth(0);
        columnModel.getColumn(index).setMaxWidth(0);
    }

    public void reload() {
        ItemTableModel model = getModel();
        if (model != null) {
            model.refresh();
        }
    }

    public void addItem(ElementSpec item) {
        ItemTableModel model = getModel();
        if (model != null) {
            model.addItem(item);
        }
    }

    /**
     * Selection is held in the model's selectedRow field; no bounds check is applied.
     */
    public void setIndex(int index) {
        model.selectedRow = index;
    }

    public int getIndex() {
        return model.selectedRow;
    }

    public ElementSpec getItem(int index) {
        ItemTableModel model = getModel();
        if (model != null) {
            return model.getItem(index);
        }
        return null;
    }
}
