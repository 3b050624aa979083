package unnamed;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * Makes the Swing component that shows one menu entry.
 */
public class MenuComponents {

    public static JComponent create(MenuEntry entry) {
        JMenuItem item = new JMenuItem(entry.getText(), entry.getIcon());
        item.setEnabled(entry.isEnabled());
        item.setSelected(entry.isSelected());
        item.setVisible(entry.isVisible());
        item.addActionListener(e -> entry.getAction().run());
        return item;
    }
}
