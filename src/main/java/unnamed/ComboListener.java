package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the item the user picked in the settings panel's item box.
 */
class ComboListener implements ActionListener {
    final SettingsPanel panel;

    ComboListener(final SettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        AppContext4.getInstance().showItem(panel.itemCombo.getSelectedItem());
    }
}
