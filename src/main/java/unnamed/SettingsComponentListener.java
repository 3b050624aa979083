package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Takes up the settings in force each time the 3D settings panel is shown.
 */
class SettingsComponentListener extends ComponentAdapter {
    final SettingsPanel2 panel;

    SettingsComponentListener(final SettingsPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void componentShown(final ComponentEvent e) {
        panel.settings.copyFrom(Preferences4.createFromEnvironment());
    }
}
