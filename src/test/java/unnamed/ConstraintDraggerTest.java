package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.Point32;
import geometry.Point3f;

import org.junit.jupiter.api.Test;

class ConstraintDraggerTest {

    @Test
    void lockedAxesKeepTheDragOnTheAxisOrPlaneAndLeaveItsGuide() {
        Point3f grab = new Point3f(1, 2, 3);
        Point3f pointer = new Point3f(4, 6, 8);
        // one locked axis: only x follows the pointer, and the x guide line is drawn
        assertEquals(new Point32(4, 2, 3), ConstraintDragger.computeProjection(grab, pointer, null, true, false, false, false));
        assertEquals("axisX", ConstraintDragger.sharedValues.keyAt(0));
        assertEquals(new Point32(1, 2, 8), ConstraintDragger.computeProjection(grab, pointer, null, false, false, true, false));
        assertEquals("axisZ", ConstraintDragger.sharedValues.keyAt(0));
        // two locked axes: the plane through them
        assertEquals(new Point32(4, 6, 3), ConstraintDragger.computeProjection(grab, pointer, null, true, true, false, false));
        assertEquals("planeXY", ConstraintDragger.sharedValues.keyAt(0));
    }
}
