package unnamed;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * The rows of a library's record store (the ASSETS table of its Derby database), one line per item; a
 * filter panel's rule shows only the rows whose item it matches.
 */
public class LibraryTable extends JTable implements FilterListener {
    private static final long serialVersionUID = 1L;
    private final DbConnectionManager manager;
    private final String key;
    private final List<ItemInfo> items = new ArrayList<>();

    public LibraryTable(DbConnectionManager manager, String key) {
        this.manager = manager;
        this.key = key;
        reload();
    }

    /** Reads the rows again, ordered by id. */
    public void reload() {
        DefaultTableModel model = new DefaultTableModel() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        try (ResultSet rs = manager.getStatement(key, StatementMode.SIMPLE).executeQuery("SELECT * FROM APP.ASSETS ORDER BY ID")) {
            ResultSetMetaData meta = rs.getMetaData();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                model.addColumn(meta.getColumnName(i));
            }
            items.clear();
            while (rs.next()) {
                items.add(ItemInfo.fromProperties(DbRowHelper.readRow(rs)));
                Vector<Object> row = new Vector<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.add(rs.getObject(i));
                }
                model.addRow(row);
            }
        } catch (Exception e) {
            Log.logger.error(e.getMessage());
        }
        setModel(model);
    }

    /** The item of a row of the model. */
    public ItemInfo getItem(int modelRow) {
        return items.get(modelRow);
    }

    @Override
    public void filterChanged(FilterEvent event) {
        CompositeRule rule = (CompositeRule) event.getSource().get("filter");
        setFilter(rule == null ? null : new RowFilter<TableModel, Integer>() {
            @Override
            public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
                return rule.matches(items.get(entry.getIdentifier()));
            }
        });
    }

    @Override
    public void filterCleared(FilterEvent event) {
        setFilter(null);
    }

    private void setFilter(RowFilter<TableModel, Integer> filter) {
        if (getRowSorter() instanceof TableRowSorter<?> sorter) {
            ((TableRowSorter<TableModel>) sorter).setRowFilter(filter);
        }
    }

    public String[] getColumnNames() {
        String[] names = new String[getModel().getColumnCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getModel().getColumnName(i);
        }
        return names;
    }

    /** Sets the width of each column the settings name (column name -> width). */
    public void applySettings(PropertyMap settings) {
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            int width = settings.getInt(getModel().getColumnName(column.getModelIndex()), -1);
            if (width > 0) {
                column.setPreferredWidth(width);
            }
        }
    }
}
