package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A context menu opened on a component at a point, for a selected object. Its entries come from
 * the object when it offers a menu ({@link ComponentUtils}), or from the given menu.
 */
public class PopupMenu {

    private Component invoker;
    private final Object selected;
    private final ComponentUtils provider;
    private final Point location;
    private Collection<MenuEntry> items;

    public PopupMenu(Component invoker, Object selected, int x, int y) {
        this.invoker = invoker;
        this.selected = selected;
        this.provider = selected instanceof ComponentUtils ? (ComponentUtils) selected : null;
        this.location = new Point(x, y);
    }

    public PopupMenu(Component invoker, ComponentUtils menu, Point location) {
        this.invoker = invoker;
        this.selected = null;
        this.provider = menu;
        this.location = new Point(location);
    }

    public PopupMenu(Component invoker, ComponentUtils menu, Point location, boolean autoHide) {
        this(invoker, menu, location);
    }

    public PopupMenu(ComponentUtils provider, MouseEvent event, Component invoker) {
        this.invoker = invoker;
        this.selected = provider;
        this.provider = provider;
        this.location = event.getPoint();
    }

    public Object getSelectedObject() {
        return selected;
    }

    /** The source of items the menu was opened on (a selection of items), else null. */
    public ItemSource getSource() {
        return selected instanceof ItemSource source ? source : null;
    }

    public Component getComponent() {
        return invoker;
    }

    public Window getOwner() {
        return invoker == null ? null : SwingUtilities.getWindowAncestor(invoker);
    }

    public String getTitle() {
        return selected != null ? selected.toString() : "";
    }

    public Collection<MenuEntry> apply(ComponentUtils menu) {
        return menu.getMenuEntries(this);
    }

    public Collection<MenuEntry> getItems() {
        if (items == null) {
            items = new ArrayList<>();
            Collection<MenuEntry> entries = null;
            if (provider != null) {
                entries = provider.getMenuEntries(this);
            } else if (selected != null && AppContext3.getInstance() != null && AppContext3.getInstance().getMenuFactory() != null) {
                // an object that offers no menu of its own: the entries the host's menus give it
                entries = AppContext3.getInstance().getMenuFactory().getPopupItems(this);
            }
            if (entries != null) {
                items.addAll(entries);
            }
        }
        return items;
    }

    /** Opens the menu below the given button the next time it is shown. */
    public PopupMenu attachTo(JButton button) {
        invoker = button;
        location.setLocation(0, button.getHeight());
        return this;
    }

    public void show() {
        JPopupMenu popup = new JPopupMenu();
        for (MenuEntry entry : getItems()) {
            if (entry != null && entry.isVisible()) {
                popup.add(entry.createComponent());
            }
        }
        if (popup.getComponentCount() > 0) {
            popup.show(invoker, location.x, location.y);
        }
    }

    public void display() {
        show();
    }
}
