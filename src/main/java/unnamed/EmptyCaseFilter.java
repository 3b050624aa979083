/*
 * Row filter keeping only rows whose case column text is empty.
 */
package unnamed;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

class EmptyCaseFilter extends RowFilter<DefaultTableModel, Object> {

    final EntryTable owner;

    EmptyCaseFilter(EntryTable owner) {
        super();
        this.owner = owner;
    }

    @Override public boolean include(RowFilter.Entry<? extends DefaultTableModel, ?> entry) {
        int caseIndex = ColumnId.caseColumn.getIndex();
        Object value = entry.getValue(caseIndex);
        // Each row's case cell must be non-null, since toString is called on it.
        String cas = value.toString();
        return "".equals(cas);
    }
}
