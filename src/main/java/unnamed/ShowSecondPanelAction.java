/*
 * Action that shows the ToolbarPanel's second panel, hides the first and clears the mode toggle,
 * mirroring ShowFirstPanelAction so the toggle's state tracks which panel is visible.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

class ShowSecondPanelAction extends BaseAction {
    final ToolbarPanel symbolPanel;

    ShowSecondPanelAction(ToolbarPanel symbolPanel, Object thisObject, String actionCommand, Component owner) {
        super(thisObject,actionCommand,owner);
        this.symbolPanel = symbolPanel;

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        symbolPanel.modeToggle.setSelected(false);
        symbolPanel.secondPanel.setVisible(true);
        symbolPanel.firstPanel.setVisible(false);
    }
}
