package unnamed;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The entries of a menu kept apart from the popup that shows them: a submenu being filled, or a
 * menu shown as a dialog of its owner window, which may stay open after a choice.
 */
public class Details {

    private final List<MenuEntry> items = new ArrayList<>();
    private Window owner;
    private boolean autoHide = true;

    public List<MenuEntry> getItems() {
        return items;
    }

    public void setItems(Collection<MenuEntry> entries) {
        items.clear();
        items.addAll(entries);
    }

    public Window getOwner() {
        return owner;
    }

    public void setOwner(Window owner) {
        this.owner = owner;
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }
}
