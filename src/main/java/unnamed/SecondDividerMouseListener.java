package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Lights up the mode toggle of the tool bar while the mouse is over the second arrow of the divider
class SecondDividerMouseListener extends MouseAdapter {
    final ToolbarPanel symbolPanel;

    SecondDividerMouseListener(ToolbarPanel symbolPanel) {
        this.symbolPanel = symbolPanel;
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        symbolPanel.modeToggle.getModel().setRollover(true);
    }

    @Override
    public void mouseExited(MouseEvent event) {
        symbolPanel.modeToggle.getModel().setRollover(false);
    }
}
