/*
 * Action that shows the ToolbarPanel's first panel and hides the second, selecting the mode
 * toggle; ShowSecondPanelAction does the reverse with the toggle cleared.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

class ShowFirstPanelAction extends BaseAction {
    final ToolbarPanel symbolPanel;

    ShowFirstPanelAction(ToolbarPanel symbolPanel, Object thisObject, String actionCommand, Component owner) {
        super(thisObject,actionCommand,owner);
        this.symbolPanel = symbolPanel;

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        symbolPanel.modeToggle.setSelected(true);
        symbolPanel.secondPanel.setVisible(false);
        symbolPanel.firstPanel.setVisible(true);
    }
}
