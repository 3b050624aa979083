/*
 * Action that applies the ColorEditor's selection only when its selected value is non-null, so a
 * click with nothing selected does nothing.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

class ConditionalApplyAction extends BaseAction {
    final ColorEditor dialog;

    ConditionalApplyAction(ColorEditor dialog, Object thisObject, String actionCommand, Component owner) {
        super(thisObject,actionCommand,owner);
        this.dialog = dialog;

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if ( dialog.selection.getValue() != null )
            dialog.applySelection();
    }
}
