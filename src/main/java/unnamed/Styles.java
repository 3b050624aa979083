package unnamed;

import java.awt.Color;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;
import javax.swing.colorchooser.ColorSelectionModel;

/**
 * Fits buttons out for the editors of styles.
 */
public class Styles
{
    /** The button opens a colour chooser on the model's colour; the chosen colour goes into the model. */
    public static void installColorChooser(AbstractButton button, ColorSelectionModel model, Window owner, String title)
    {
        button.addActionListener(e -> {
            Color color = JColorChooser.showDialog(owner, title != null ? title : button.getText(), model.getSelectedColor());
            if (color != null)
            {
                model.setSelectedColor(color);
            }
        });
    }

    /** A button showing the model's colour, which opens a colour chooser on it. */
    public static JButton createButton(String text, ColorSelectionModel model, java.awt.Component parent, String title)
    {
        JButton button = new JButton(text);
        button.setBackground(model.getSelectedColor());
        model.addChangeListener(e -> button.setBackground(model.getSelectedColor()));
        installColorChooser(button, model, parent != null ? SwingUtilities.getWindowAncestor(parent) : null, title);
        return button;
    }
}
