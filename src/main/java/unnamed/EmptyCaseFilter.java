package unnamed;

import javax.swing.RowFilter;

class EmptyCaseFilter extends RowFilter<EntryTableModel, Object> {

    final EntryTable owner;

    EmptyCaseFilter(EntryTable owner) {
        super();
        this.owner = owner;
    }

    @Override public boolean include(RowFilter.Entry<? extends EntryTableModel, ?> entry) {
        int caseIndex = ColumnId.caseColumn.getIndex();
        Object value = entry.getValue(caseIndex);
        String cas = value.toString();
        return "".equals(cas);
    }
}
