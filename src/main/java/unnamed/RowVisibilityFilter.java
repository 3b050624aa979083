/*
 * Row filter that shows entries without details unconditionally, and shows entries with details
 * only when the owner's matcher accepts them.
 */
package unnamed;

import javax.swing.RowFilter;

class RowVisibilityFilter extends RowFilter<EntryTableModel, Object> {

    final EntryTable owner;

    RowVisibilityFilter(EntryTable owner) {
        super();
        this.owner = owner;
    }

    @Override public boolean include(RowFilter.Entry<? extends EntryTableModel, ?> entry) {
        boolean include = false;
        EntryTableModel model = entry.getModel();
        Object obj = entry.getIdentifier();
        // Rows whose identifier is not an Integer are hidden; the identifier serves as the index
        // passed to entryAt.
        if (obj instanceof Integer) {
            Integer identifier = (Integer) obj;
            unnamed.Entry rowEntry = model.entryAt(identifier);
            if (rowEntry != null && rowEntry.getDetails() == null) {
                include = true;
            } else if (rowEntry != null && owner.matcher != null && owner.matcher.matches(rowEntry)) {
                    include = true;
            }
        } else {
            include = false;
        }
        return include;
    }
}
