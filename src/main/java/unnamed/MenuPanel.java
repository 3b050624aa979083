package unnamed;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The panel that lists the entries of an open menu. Its one setting, switched from the footer of
 * every menu, keeps menus open after an entry was chosen.
 */
public class MenuPanel extends JPanel {

    private static boolean keepOpen;

    public MenuPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public static boolean getSetting() {
        return keepOpen;
    }

    public static void applySetting(boolean value) {
        keepOpen = value;
    }
}
