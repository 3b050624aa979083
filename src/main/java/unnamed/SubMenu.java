package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * A menu entry that opens a further list of entries.
 */
public class SubMenu extends MenuEntry2 {

    private final List<MenuEntry> items = new ArrayList<>();
    private boolean expanded;

    public SubMenu(Message2 title, Icon icon) {
        super(title, true, icon, () -> { });
    }

    public SubMenu(Message2 title, String iconFileName) {
        super(title, true, iconFileName, () -> { });
    }

    public SubMenu withItems(MenuEntry... entries) {
        items.addAll(Arrays.asList(entries));
        return this;
    }

    public void addItems(List<? extends MenuEntry> entries) {
        items.addAll(entries);
    }

    public void setItems(List<? extends MenuEntry> entries) {
        items.clear();
        items.addAll(entries);
    }

    public List<MenuEntry> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** Opens the sub-menu together with its menu. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public JComponent createComponent() {
        JMenu menu = new JMenu(getText());
        menu.setIcon(getIcon());
        menu.setEnabled(isEnabled());
        menu.setSelected(expanded);
        for (MenuEntry entry : items) {
            if (entry != null && entry.isVisible()) {
                menu.add(entry.createComponent());
            }
        }
        return menu;
    }
}
