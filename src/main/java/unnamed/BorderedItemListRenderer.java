/*
 * Renders Item entries as a new opaque label. The application's selected node gets bold text and a
 * frame, and the selected list row gets an orange background. Other values keep the default
 * renderer's component.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class BorderedItemListRenderer extends BasicComboBoxRenderer {

	private static final long serialVersionUID = 1L;

	@Override
        public Component getListCellRendererComponent(final JList list, final Object value, int index, boolean isSelected,
                        boolean cellHasFocus) {
        var ret = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof final Item item) {
                final var currentNode = AppContext4.current().getSelectedNode();
                final var itemLabel = new JLabel();
                final var labelFont = itemLabel.getFont();
                final var defaultFontColor = itemLabel.getForeground();
                // Both colour variables hold the label's default foreground, so the text colour is
                // the same for the current item and all others.
                final var defaultBackgroundColor = defaultFontColor;
                final var selectedColor = Color.ORANGE;
                final var isCurrent = item.equals(currentNode);
                itemLabel.setFont(labelFont.deriveFont(isCurrent ? labelFont.BOLD : labelFont.PLAIN));
                final var color = isCurrent ? defaultBackgroundColor : defaultFontColor;
				final var background = isSelected ? selectedColor : getBackground();
				// The current item's border uses the default foreground colour, while other items
				// get a border matching their background, so it is not visible.
				final var color2 = isCurrent ? defaultFontColor : background;
				itemLabel.setForeground(color);
				itemLabel.setOpaque(true);
				itemLabel.setBackground(background);
				itemLabel.setBorder(BorderFactory.createLineBorder(color2, 1));
				itemLabel.setText(item.getLabel());
				ret = itemLabel;
        }
        return ret;
	}
}
