/*
 * Builds menu entries and serves as the base for factories tied to one application context. The
 * static createItem overloads turn a non-empty icon name into a 16-pixel icon, wrap plain strings
 * in a BlankMessage, and build a MenuEntry2 with the enabled flag and action. Subclasses supply
 * four entry lists for a given popup.
 */
package unnamed;

import annotations.NonNull;

import java.util.List;
import java.util.Objects;

import javax.swing.ImageIcon;

public abstract class MenuFactory {

    @Deprecated
    public static MenuEntry2 createItem(String text, String iconName, boolean selected, boolean enabled, Runnable action) {
        ImageIcon icon = null;

        // A null or empty name leaves the icon null, so the entry is built without one.
        if ((iconName != null) && !iconName.equals("")) {
            icon = IconLoader.load("", iconName, 16);
        }

        return createItem(text, icon, selected, enabled, action);
    }

    public static MenuEntry2 createItem(Message2 text, String iconName, boolean selected, boolean enabled, Runnable action) {
        ImageIcon icon = null;

        if ((iconName != null) && !iconName.equals("")) {
            icon = IconLoader.load("", iconName, 16);
        }

        return createItem(text, icon, selected, enabled, action);
    }


    @Deprecated
    public static MenuEntry2 createItem(String text, ImageIcon icon, boolean selected, boolean enabled, Runnable action) {
        // The constructor has no selected flag, so selection is applied afterwards on the new
        // entry.
        MenuEntry2 item = new MenuEntry2(new BlankMessage(text), enabled, icon, action);
        item.setSelected(selected);
        return item;
    }


    public static MenuEntry2 createItem(Message2 text, ImageIcon icon, boolean selected, boolean enabled, Runnable action) {
        MenuEntry2 item = new MenuEntry2(text, enabled, icon, action);
        item.setSelected(selected);
        return item;
    }

    @NonNull
    private AppContext3 owner;

    @NonNull
    protected AppContext3 getOwner() {
        return owner;
    }

    public MenuFactory(@NonNull AppContext3 context) {
        // requireNonNull throws NullPointerException on a null context, so getOwner never returns
        // null.
        this.owner = Objects.requireNonNull(context);
    }

    public abstract List<MenuEntry> getMainItems(PopupMenu menu);
    public abstract List<MenuEntry> getHeaderItems(PopupMenu menu);
    public abstract List<MenuEntry> getPopupItems(PopupMenu menu);
    public abstract List<MenuEntry> getAlternateItems(PopupMenu menu);
}
