/*
 * Action that calls apply on the context held by its ToolbarPanel, so the panel's apply control
 * reaches that context through the panel.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

class ToolbarPanelApplyAction extends BaseAction {
    final ToolbarPanel symbolPanel;

    ToolbarPanelApplyAction(ToolbarPanel symbolPanel, Object thisObject, String actionCommand, Component owner) {
        super(thisObject,actionCommand,owner);
        this.symbolPanel = symbolPanel;

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        symbolPanel.context.apply();
    }
}
