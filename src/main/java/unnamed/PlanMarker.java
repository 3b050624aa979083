package unnamed;

import geometry.Point32;

/** The marker of the plan: the point the user points at in the 2D view, shown in the other views. */
public class PlanMarker {
    private Point32 position = new Point32();
    private boolean shown;

    public Point32 getPosition() {
        return position;
    }

    public boolean isShown() {
        return shown;
    }
}
