/*
 * Stores a parent ProjectionBounds, search settings and a reduced scale, and at construction takes
 * its origin from the parent's center.
 */
package unnamed;

import geometry.Vector3;

public class PositionedItem {
    private static final boolean enabledFlag = true;
    private static final boolean disabledFlag = false;
    private static final double scaleDivisor = 2.5;
    public final ProjectionBounds parent;
    public final double scale;
    public final SearchLimits settings;
    private Vector3 origin;

    public PositionedItem(ProjectionBounds parent, double scale, SearchLimits settings) {
        this.parent = parent;
        // The stored scale is the argument divided by 2.5, so 5.0 becomes 2.0.
        this.scale = scale / scaleDivisor;
        this.settings = settings;
        this.origin = this.parent.getCenter();
    }
}
