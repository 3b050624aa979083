/*
 * Wraps a JXTable around a PairTableModel whose rows are Body/ElementSpec pairs, and forwards row
 * access, additions, refresh and selection to that model. The constructor binds the table to the
 * model and registers LengthEditor for Length cells.
 */
package unnamed;

import java.util.List;

import javafx.util.Pair;

import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTable;

public class EntryTablePanel {

  private PairTableModel model = new PairTableModel();
  private final JXTable table;

  public PairTableModel getModel() {
    return model;
  }

  public JXTable getTable() {
    return table;
  }

  public EntryTablePanel() {
    table = new JXTable(model);
    table.setDefaultEditor(Length.class, new LengthEditor());
  }

  public PairTableModel getCurrentModel() {
    return getModel();
  }

  public List<Pair<Body, ElementSpec>> getItems() {
    return getModel().getRows();
  }

  /**
   * Collapses a column to zero width by pinning its preferred, minimum and maximum widths. The
   * index is a column-model (view) position.
   */
  public void hideColumn(int index) {
    if (getModel() == null) {
      return;
    }
    TableColumnModel columnModel = getTable().getColumnModel();
    columnModel.getColumn(index).setPreferredWidth(0);
    // Minimum must drop to 0 before the maximum is set, because Swing raises a maximum that is set
    // below the current minimum.
    columnModel.getColumn(index).setMinWidth(0);
    columnModel.getColumn(index).setMaxWidth(0);
  }

  public void reload() {
    PairTableModel model = getModel();
    if (model != null) {
      model.refresh();
    }
  }

  public void addPair(Pair<Body, ElementSpec> pair) {
    PairTableModel model = getModel();
    if (model != null) {
      model.addRow(pair);
    }
  }

  /**
   * Writes the model's selectedRow directly, without checking it against the row count.
   */
  public void setIndex(int index) {
    this.model.selectedRow = index;
  }

  public Pair<Body, ElementSpec> getPair(int index) {
    PairTableModel model = getModel();
    if (model != null) {
      return model.getPair(index);
    }
    return null;
  }

  /**
   * Returns whatever the model reports as its selected pair, which need not be row 0.
   */
  public Pair<Body, ElementSpec> getFirstPair() {
    return getModel().getSelectedPair();
  }
}
