package unnamed;

import javax.swing.Icon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a table cell as the icon its value stands for; as text when there is no icon for it.
 */
public class IconCellRenderer extends DefaultTableCellRenderer {

    private final PropertyMap icons;

    public IconCellRenderer(PropertyMap icons) {
        this.icons = icons;
    }

    @Override
    protected void setValue(Object value) {
        Object icon = value != null ? icons.get(value.toString()) : null;
        setIcon(icon instanceof Icon ? (Icon) icon : null);
        setText(icon instanceof Icon || value == null ? "" : value.toString());
    }
}
