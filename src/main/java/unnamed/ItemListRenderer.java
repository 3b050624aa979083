/*
 * Renders Item entries as a new label that is bold when selected in the list and has orange text
 * when it equals the application's selected node. Other values use the default rendering.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class ItemListRenderer extends BasicComboBoxRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(final JList list, final Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		var ret = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof final Item item) {
			// The selected node is read on every paint, so a change appears at the next repaint.
			final var currentNode = AppContext4.current().getSelectedNode();
			final var itemLabel = new JLabel();
			final var labelFont = itemLabel.getFont();
			final var defaultFontColor = itemLabel.getForeground();
			final var selectedColor = Color.ORANGE;
			itemLabel.setFont(labelFont.deriveFont(isSelected ? labelFont.BOLD : labelFont.PLAIN));
			itemLabel.setForeground(item.equals(currentNode) ? selectedColor : defaultFontColor);
			itemLabel.setText(item.getLabel());
			ret = itemLabel;
		}
		return ret;
	}
}
