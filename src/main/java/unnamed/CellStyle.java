package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

/**
 * How a renderer shows the text of a cell: its text, font and colour, and a progress bar
 * (progress from 0 to 1) while the item's work is not done.
 */
public class CellStyle {

    public String text = "";
    public Font font = UIManager.getFont("Label.font");
    public Color foreground = UIManager.getColor("Label.foreground");
    public double progress;
    public boolean showProgress;
}
