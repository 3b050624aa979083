package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import geometry.Point32;
import geometry.Tuple3;
import geometry.Vector3;

import org.junit.jupiter.api.Test;

class VectorMathTest {

    static void assertTuple(double x, double y, double z, Tuple3 t) {
        assertEquals(x, t.coordX(), 1e-9);
        assertEquals(y, t.coordY(), 1e-9);
        assertEquals(z, t.coordZ(), 1e-9);
    }

    @Test
    void crossDotAndUnitDirection() {
        assertTuple(0, 0, 1, VectorMath.cross(new Vector3(1, 0, 0), new Vector3(0, 1, 0)));
        assertTuple(-3, 6, -3, VectorMath.cross(new Vector3(1, 2, 3), new Vector3(4, 5, 6)));
        assertEquals(32, VectorMath.dot(new Vector3(1, 2, 3), new Vector3(4, 5, 6)), 1e-9);
        // (3, 4, 0) from (1, 1, 1) to (4, 5, 1), length 5
        assertTuple(0.6, 0.8, 0, VectorMath.direction(new Point32(1, 1, 1), new Point32(4, 5, 1)));
        assertEquals(5, VectorMath.distanceToLine(new Point32(7, 3, 4), new Point32(0, 0, 0), new Vector3(2, 0, 0)), 1e-9);
    }

    @Test
    void lineMeetsPlaneUnlessParallel() {
        Point32 o = new Point32(0, 0, 2);
        Vector3 up = new Vector3(0, 0, 1);
        assertTuple(1, 1, 2, VectorMath.intersectPlane(o, up, new Point32(1, 1, 0), new Vector3(0, 0, 3)));
        assertNull(VectorMath.intersectPlane(o, up, new Point32(1, 1, 0), new Vector3(1, 0, 0)));
        // the point (3, 4, 5) projected onto the plane z = 2
        assertTuple(3, 4, 2, VectorMath.projectPoint(new Point32(3, 4, 5), o, up, false));
    }

    @Test
    void twoLinesCrossUnlessParallel() {
        Point32 p = new Point32(0, 0, 0);
        Vector3 u = new Vector3(1, 0, 0);
        assertTuple(2, 0, 0, VectorMath.intersectPoint(p, u, new Point32(2, -1, 0), new Vector3(0, 1, 0), false));
        assertNull(VectorMath.intersectPoint(p, u, new Point32(0, 1, 0), new Vector3(2, 0, 0), false));
        // skew lines: x axis and the line x = 3, z = 1 along y meet nearest at (3, 0, 0)
        assertTuple(3, 0, 0, VectorMath.closestPoint(p, u, new Point32(3, 5, 1), new Vector3(0, 1, 0)));
    }

    @Test
    void rotationVectorTurnsAboutItsAxisByItsLength() {
        Vector3 quarterAboutZ = new Vector3(0, 0, Math.PI / 2);
        assertTuple(0, 1, 0, VectorMath.rotate(quarterAboutZ, new Vector3(1, 0, 0)));
        assertTuple(1, 2, 3, VectorMath.rotate(VectorMath.identity(), new Vector3(1, 2, 3)));
        assertEquals(-Math.PI / 2, VectorMath.normalizeAngle(3 * Math.PI / 2), 1e-9);
    }

    @Test
    void deviationIsZeroAlongTheAxisAndOneAcross() {
        assertEquals(0, VectorMath.deviation(1, 1, 1, 3, 1, 1, 1, 0, 0), 1e-6);
        assertEquals(1, VectorMath.deviation(1, 1, 1, 1, 3, 1, 1, 0, 0), 1e-6);
    }
}
