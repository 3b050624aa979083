package unnamed;

import java.awt.Color;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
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
}
