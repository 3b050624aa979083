package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import javax.swing.Icon;

/**
 * A plain menu entry: a text, an optional icon and the action run when it is chosen.
 */
public class MenuEntry2 implements MenuEntry {

    private Message2 text;
    private Icon icon;
    private final Runnable action;
    private boolean enabled;
    private boolean selected;
    private boolean visible = true;
    private ColumnFactory shortcut;

    public MenuEntry2(Message2 text, String iconName, Runnable action) {
        this(text, true, iconName, action);
    }

    public MenuEntry2(Message2 text, boolean selected, String iconName, Runnable action) {
        this(text, selected, iconName == null || iconName.isEmpty() ? null : IconLoader.load("", iconName, 16), action);
    }

    /** An entry that can be chosen; a selected one is shown as the one chosen (the title set, the default of a group). */
    public MenuEntry2(Message2 text, boolean selected, Icon icon, Runnable action) {
        this.text = text;
        this.enabled = true;
        this.selected = selected;
        this.icon = icon;
        this.action = action;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public MenuEntry2 setEnabled(boolean value) {
        enabled = value;
        return this;
    }

    @Override
    public MenuEntry2 setIcon(Icon icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public Icon getIcon() {
        return icon;
    }

    @Override
    public MenuEntry2 setSelected(boolean value) {
        selected = value;
        return this;
    }

    @Override
    public MenuEntry2 setVisible(boolean value) {
        visible = value;
        return this;
    }

    @Override
    public MenuEntry2 setText(Message2 text) {
        this.text = text;
        return this;
    }

    @NonNull
    @Override
    public String getText() {
        return text == null ? "" : text.toString();
    }

    @NonNull
    @Override
    public Runnable getAction() {
        return action;
    }

    @Nullable
    @Override
    public ColumnFactory getShortcut() {
        return shortcut;
    }

    @Override
    public MenuEntry2 setShortcut(@Nullable ColumnFactory shortcut) {
        this.shortcut = shortcut;
        return this;
    }
}
