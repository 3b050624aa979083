/*
 * Draws list entries by restyling the label from a standard Swing list renderer. An Object[] value
 * supplies its own font, colour, icon and text; any other value gets the list's font and
 * foreground with empty text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ListItemRenderer implements ListCellRenderer {

    final FileDeleter FileDeleter;
    protected DefaultListCellRenderer defaultRenderer;

    ListItemRenderer(FileDeleter fileDeleter) {
        FileDeleter = fileDeleter;
        defaultRenderer = new DefaultListCellRenderer();

    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected, boolean cellHasFocus) {

        // The label comes from the default renderer, so selection background and focus border stay
        // Swing's.
        JLabel renderer = (JLabel) defaultRenderer
                .getListCellRendererComponent(list, value, index, isSelected,
                        cellHasFocus);

        Font font = null;
        Color color = null;
        Icon icon = null;
        String text = "";
        if (value instanceof Object[]) {

            // Elements 0 to 3 must be Font, Color, Icon and String; other types fail the casts.
            Object[] o = (Object[]) value;

            font = (Font) o[0];
            color = (Color) o[1];
            icon = (Icon) o[2];
            text = (String) o[3];

        } else {
            font = list.getFont();
            color = list.getForeground();
        }

        // Selected cells keep the selection foreground set by the default renderer.
        if (!isSelected)
            renderer.setForeground(color);

        if (icon != null)
            renderer.setIcon(icon);

        renderer.setText(text);
        renderer.setFont(font);

        return renderer;
    }
}
