/*
 * Listens to a JTable's row selection and dispatches a SELECT_INDEX entry carrying the selected
 * row through the Model's dispatcher.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

class ModelTableSelectionListener extends BaseSelectionListener {
    final Model model;

    ModelTableSelectionListener(Model model, Object inner, String columnName, Component t) {
        super(inner,columnName,t);
        this.model = model;
    }


    @Override
    public void valueChanged(ListSelectionEvent selectionEvent) {
        // Skips events fired while the selection is still changing, so only the settled row is
        // dispatched.
        if ( selectionEvent.getValueIsAdjusting() )
            return;
        int selected = ((JTable) this.component).getSelectedRow();

        model.dispatcher.dispatch(new IndexedEntry(
                    Key.SELECT_INDEX, null, selected));

    }
}
