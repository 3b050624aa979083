package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * A button showing a colour; a click lets the user choose another one, and the action
 * listeners hear of it once it is chosen. Its static side is the editing session state:
 * there is no current session, the counter and mode stay 0.
 */
public class Session extends JButton {

    private Color color = Color.BLACK;

    public Session() {
        setPreferredSize(new Dimension(24, 24));
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
        repaint();
    }

    @Override
    protected void fireActionPerformed(ActionEvent event) {
        Color chosen = JColorChooser.showDialog(this, getToolTipText(), color);
        if (chosen != null) {
            setColor(chosen);
            super.fireActionPerformed(event);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(color);
        g.fillRect(4, 4, getWidth() - 8, getHeight() - 8);
    }

    // ---- session state

    public static Object current() {
        return null;
    }

    public static Object getCurrent() {
        return null;
    }

    public static int getCounter() {
        return 0;
    }

    public static void setCounter(int counter) {
    }

    public static int getMode() {
        return 0;
    }

    public static void update(int[] values) {
    }
}
