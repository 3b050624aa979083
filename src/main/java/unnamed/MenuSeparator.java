package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSeparator;

/**
 * A line between groups of menu entries. A separator after a group with a selected entry is itself selected.
 */
public class MenuSeparator implements MenuEntry {

    private boolean selected;
    private boolean visible = true;

    public MenuSeparator() {
        this(false);
    }

    public MenuSeparator(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isEnabled() {
        return false;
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
    public MenuSeparator setEnabled(boolean value) {
        return this;
    }

    @Override
    public MenuSeparator setIcon(Icon icon) {
        return this;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public MenuSeparator setSelected(boolean value) {
        selected = value;
        return this;
    }

    @Override
    public MenuSeparator setVisible(boolean value) {
        visible = value;
        return this;
    }

    @Override
    public MenuSeparator setText(Message2 text) {
        return this;
    }

    @NonNull
    @Override
    public String getText() {
        return "";
    }

    @Override
    public JComponent createComponent() {
        return new JSeparator();
    }

    @NonNull
    @Override
    public Runnable getAction() {
        return () -> { };
    }

    @Nullable
    @Override
    public ColumnFactory getShortcut() {
        return null;
    }

    @Override
    public MenuSeparator setShortcut(@Nullable ColumnFactory shortcut) {
        return this;
    }
}
