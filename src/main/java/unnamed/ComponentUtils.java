package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Something that offers a context menu: it gives the entries of the menu opened on it.
 */
public interface ComponentUtils {

    Collection<MenuEntry> getMenuEntries(PopupMenu menu);

    /** A double click runs the first entry the menu would offer. */
    default void onDoubleClick(PopupMenu menu) {
        MenuUtils.runFirstAction(menu);
    }

    default void showContextMenu(MouseEvent e) {
        new PopupMenu(this, e, (Component) e.getSource()).show();
    }

    /** A menu of fixed entries. */
    static ComponentUtils createMenu(List<? extends MenuEntry> entries) {
        List<MenuEntry> items = new ArrayList<>(entries);
        return menu -> items;
    }

    static ComponentUtils toItems(List<? extends MenuEntry> entries) {
        return createMenu(entries);
    }
}
