/*
 * Defines a menu entry as a set of state flags (enabled, selected, visible), text, icon, action
 * and optional shortcut, with setters that return the entry so calls can be chained. Default
 * methods build the smaller helpers on the core setters and supply a component through
 * MenuComponents.
 */
package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface MenuEntry {

    int DEFAULT_SIZE = 20;
    int SMALL_SIZE = 4;

    boolean isEnabled();
    boolean isSelected();
    boolean isVisible();

    /**
     * select, deselect and show only forward to setSelected or setVisible, so an implementation
     * gets them by providing those setters.
     */
    default MenuEntry select() {
        return setSelected(true);
    }

    default MenuEntry deselect() {
        return setSelected(false);
    }

    MenuEntry setEnabled(boolean value);


    MenuEntry setIcon(Icon icon);

    default int getDefaultSize() {
        return DEFAULT_SIZE;
    }

    default void setLevel(int level) {
        // nop
    }

    Icon getIcon();

    MenuEntry setSelected(boolean value);
    MenuEntry setVisible(boolean value);
    MenuEntry setText(Message2 text);
    default MenuEntry setTextFormat(String key, Object... values) {
        return setText(new Message2(key, values));
    }

    @NonNull
    String getText();

    default JComponent createComponent() {
        return MenuComponents.create(this);
    }

    @NonNull
    Runnable getAction();

    @Nullable
    default Runnable getSecondaryAction() { return null; }

    /**
     * Clears opacity so the surrounding menu's background shows through; the menu argument is not
     * used by this default.
     */
    @NonNull
    default JComponent createComponent(MenuPanel menu) {
        JComponent main = createComponent();
        main.setOpaque(false);
        return main;
    }

    @Nullable
    ColumnFactory getShortcut();
    MenuEntry setShortcut(@Nullable ColumnFactory shortcut);

    default boolean isHeader() {
        return false;
    }
    /**
     * In ContextMenus.reorderItems, entries that report true here are moved after the separator
     * and the generated footer toggle.
     */
    default boolean isFooter() {
        return false;
    }

    default MenuEntry show() {
        return setVisible(true);
    }
}
