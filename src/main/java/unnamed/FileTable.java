/*
 * Wraps a Swing JTable whose FileTableModel is built with a reference back to this object, and
 * installs custom renderers on the file type and status columns. Most other methods pass through
 * to that model: case-insensitive lookups by a column's text that can skip one item, removing
 * rows, and counting items by file type.
 */
package unnamed;

import java.util.List;

import javax.swing.JTable;

public class FileTable
{
    public static final FileColumn[] columns = FileColumn.values();

    public JTable getTable()
    {
        return table;
    }

    public void setTable(JTable table)
    {
        this.table = table;
    }

    public FileTableModel getModel2()
    {
        return model;
    }

    public void setModel(FileTableModel model)
    {
        this.model = model;
    }

    private JTable table;
    private FileTableModel model;

    public FileTable()
    {
        this.setTable(new JTable(new FileTableModel(this)));
        // The model field is read back from the table, so this cast only holds because the table
        // was just built with a FileTableModel.
        this.setModel((FileTableModel) this.getTable().getModel());

        getTable().getColumnModel().getColumn(FileColumn.FILETYPE.getIndex()).setCellRenderer(new FileTypeRenderer(this));

        StatusRenderer sr = new StatusRenderer(this);
        getTable().getColumnModel().getColumn(FileColumn.STATUS.getIndex()).setCellRenderer(sr);
    }

    /**
     * Setting preferred, minimum and maximum widths to zero collapses the column on screen, but
     * the column stays in the column model.
     */
    public void hideColumn(int columnID)
    {
        getTable().getColumnModel().getColumn(columnID).setPreferredWidth(0);
        getTable().getColumnModel().getColumn(columnID).setMinWidth(0);
        getTable().getColumnModel().getColumn(columnID).setMaxWidth(0);
    }

    public void clearModel()
    {
        getModel2().refresh();
    }

    public void fireRowsUpdated(int from, int to)
    {
        getModel2().fireTableRowsUpdated(from, to);
    }

    public void removeRow(int row)
    {
        getModel2().removeRow(row);
    }

    public void refreshItem(ScanItem item)
    {
        item.setRow(((FileTableModel) getTable().getModel()).indexOf(item));
    }

    /**
     * Gives the first row whose cell text in the column matches v ignoring case, or -1 if there is
     * none. The row whose entry is the except item (compared by identity) is skipped, which lets a
     * caller check for duplicates of an item's own value.
     */
    public int indexOfValue(String v, int columnIndex, ScanItem except)
    {
        int index = -1;

        for (int i = 0; i < getModel2().getRowCount(); i++)
        {
            if (except == null || except != getModel2().getEntry(i))
            {
                if (getModel2().getValueAt(i, columnIndex).toString().equalsIgnoreCase(v))
                {
                    return i;
                }
            }
        }

        return index;
    }

    public ScanItem findItem(String testValue, int columnIndex, ScanItem except)
    {
        for (int i = 0; i < getModel2().getRowCount(); i++)
        {
            if (except == null || except != getModel2().getEntry(i))
            {
                if (getModel2().getValueAt(i, columnIndex).toString().equalsIgnoreCase(testValue))
                {
                    return getModel2().getEntry(i);
                }
            }
        }

        return null;
    }

    /**
     * A row at or past the row count gives null instead of asking the model.
     */
    public ScanItem itemAt(int row)
    {
        if (row < getRowCount2())
            return getModel2().getEntry(row);

        return null;
    }

    public int getRowCount2()
    {
        return getModel2().getRowCount();
    }

    public void clearRows()
    {
        // Rows are removed from the last one down, so the indices still to be removed don't shift
        // during the loop.
        for (int i = getModel2().getRowCount() - 1; i >= 0; i--)
        {
            this.getModel2().removeRow(i);
        }
    }

    /**
     * Returns 0 when no model is set. Otherwise it counts the entries whose file type is in the
     * list.
     */
    public int countByType(List<FileType> types)
    {
        if (this.getModel2() == null)
            return 0;

        return (int) this.getModel2().getEntries().stream().filter((ScanItem item) ->
        {
            return types.contains(item.getFileType());
        }).count();
    }
}
