/*
 * Reports the owner JTable's selected row to the VertexListEditor as a SELECT_INDEX entry.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

class VertexTableSelectionListener extends BaseSelectionListener
{
    final VertexListEditor model;

    VertexTableSelectionListener(VertexListEditor model, Object thisObject, String actionCommand, Component owner) {
        super(thisObject,actionCommand,owner);
        this.model = model;

    }

    @Override
    public void valueChanged(ListSelectionEvent selectionEvent) {
        // Adjusting events are not skipped, so handleSelection may run repeatedly during one drag;
        // with no selection the row is -1.
        int selected = ((JTable) this.component).getSelectedRow();

        model.handleSelection(new IndexedEntry(
                    Key.SELECT_INDEX, null, selected));

    }
}
