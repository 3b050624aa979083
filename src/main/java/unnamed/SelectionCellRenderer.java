package unnamed;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows each entry of the font box as its preview panel, in the list's selection colours.
 */
class SelectionCellRenderer implements ListCellRenderer<Object> {
    final FontFamilyComboBox owner;

    SelectionCellRenderer(final FontFamilyComboBox owner) {
        this.owner = owner;
    }

    @Override
    public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index, final boolean selected, final boolean focused) {
        final JComponent item = (JComponent) value;
        if (item == null) {
            return new FontPreviewPanel(owner, null);
        }
        item.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
        item.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
        return item;
    }
}
