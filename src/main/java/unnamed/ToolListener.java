package unnamed;

import geometry.Point32;

/**
 * Follows the picks of a tool panel: the first point, the point dragged to, and the end of the picking.
 */
public interface ToolListener {

    void targetSelected(ToolTarget target);

    void pointSelected(Point32 point);

    void pointMoved(Point32 point);

    void cleared();
}
