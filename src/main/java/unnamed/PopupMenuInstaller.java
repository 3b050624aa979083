/*
 * Shows a popup menu for a component by adding a PopupMouseListener.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JPopupMenu;

public class PopupMenuInstaller {
    public static void attachPopupMenu(Component component, JPopupMenu popupMenu) {
        component.addMouseListener(new PopupMouseListener(popupMenu));
    }
}
