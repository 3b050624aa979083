package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.VectorMathTest.assertTuple;

import geometry.Point32;
import geometry.Vector3;

import org.junit.jupiter.api.Test;

class CoordinatesTest {

    @Test
    void localFrameRoundTrip() {
        Coordinates c = new Coordinates();
        c.setOrigin(new Point32(1, 2, 3));
        // x along world y, y along world -x: the normal is world z
        c.setAxes(new Vector3(0, 2, 0), new Vector3(-1, 0, 0), false, false);

        assertTuple(0, 0, 1, c.getNormal());
        assertTuple(1, 3, 3, c.toWorld(1, 0, 0));
        assertTuple(0, 4, 4, c.toWorld(2, 1, 1));
        assertTuple(2, 1, 1, c.toLocal(new Point32(0, 4, 4)));
        assertEquals(1, c.planeDistance(0, 4, 4), 1e-9);

        Point32 p = new Point32(5, -2, 7);
        assertTuple(5, -2, 7, c.toWorld(c.toLocalX(p), c.toLocalY(p), c.toLocalZ(p)));

        // turned to the normal world x: the old x (world y) is kept, y = z cross x
        Coordinates d = c.withOriginAndNormal(new Point32(0, 0, 5), new Vector3(1, 0, 0));
        assertTuple(0, 1, 0, d.getAxisX());
        assertTuple(0, 0, 1, d.getAxisY());
        assertTuple(0, 1, 5, d.toWorld(1, 0, 0));
    }

    @Test
    void normalCompletesARightHandedFrameAndMatrixAgrees() {
        Coordinates c = new Coordinates();
        c.setOrigin(new Point32(10, 0, 0));
        c.setAxis(new Vector3(0, 3, 4), false);

        Vector3 x = c.getAxisX(), y = c.getAxisY(), z = c.getAxisZ();
        assertTuple(0, 0.6, 0.8, z);
        assertEquals(0, x.dot(z), 1e-9);
        assertEquals(0, y.dot(z), 1e-9);
        assertTuple(z.x, z.y, z.z, VectorMath.cross(x, y));

        Point32 q = new Point32(1, 2, 3);
        c.getTransform().transform(q);
        assertTuple(q.x, q.y, q.z, c.toWorld(1, 2, 3));
    }
}
