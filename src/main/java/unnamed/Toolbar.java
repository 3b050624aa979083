package unnamed;

import geometry.Point32;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The small plan over a point-of-view panel: the node of the locator tree shown and the marker of the
 * location, drawn between a smallest and a largest size.
 */
@SuppressWarnings("serial")
public class Toolbar extends JComponent {
    private ExportItem selectedNode;
    private Point32 position;
    private float minSize;
    private float maxSize;

    public ExportItem getSelectedNode() {
        return selectedNode;
    }

    public void select(ExportItem node) {
        this.selectedNode = node;
    }

    /** Places the marker of the location (given in the frame), its size between min and max. */
    public void paintScaled(Point32 position, LocalizedSubject frame, float min, float max) {
        this.position = position;
        this.minSize = min;
        this.maxSize = max;
        repaint();
    }

    /** Tells the node that the plan now shows it. */
    public void notifyNodeAction(ExportItem node) {
        firePropertyChange("selectedNode", null, node);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (position == null) {
            return;
        }
        int size = (int) Math.max(minSize, Math.min(maxSize, getWidth() / 20.0F));
        g.setColor(Color.RED);
        g.fillOval(getWidth() / 2 - size / 2, getHeight() / 2 - size / 2, size, size);
    }
}
