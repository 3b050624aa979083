package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import geometry.DoublePoint;

class ImageQuadFinderTest {

    @Test
    void fitsTheRectangleAroundATurnedPointSet() {
        // the corners of a 0.4 x 0.2 rectangle centred on (1, 2), turned by 30 degrees, and points inside it
        double c = Math.cos(Math.toRadians(30)), s = Math.sin(Math.toRadians(30));
        List<DoublePoint> points = new ArrayList<>();
        double[][] uv = {{-0.2, -0.1}, {0.1, 0.05}, {0.2, -0.1}, {0, 0}, {0.2, 0.1}, {-0.15, 0.02}, {-0.2, 0.1}};
        for (double[] p : uv) {
            points.add(new DoublePoint(1 + p[0] * c - p[1] * s, 2 + p[0] * s + p[1] * c));
        }
        ShapeParams fit = ImageQuadFinder.fitRectangle(points, false, 0, 0, 0, false);
        assertTrue(fit.valid);
        assertEquals(4, fit.pointsA.size());
        assertEquals(1.0, fit.center.x, 1e-9);
        assertEquals(2.0, fit.center.y, 1e-9);
        assertEquals(0.08, fit.lowerX * fit.lowerY, 1e-9);
        assertEquals(0.6, fit.lowerX + fit.lowerY, 1e-9);

        // the expected size is checked against the fitted one, in either orientation
        assertTrue(ImageQuadFinder.fitRectangle(points, true, 0.21, 0.39, 0.1, false).valid);
        assertFalse(ImageQuadFinder.fitRectangle(points, true, 0.6, 0.2, 0.1, false).valid);
        assertNull(ImageQuadFinder.fitRectangle(points.subList(0, 2), false, 0, 0, 0, false));

        // the outline of a 4 x 2 rectangle turned 30 degrees: the points along its sides are not corners
        points.clear();
        for (int i = 0; i < 16; i++) {
            double[][] side = {{-2 + i * 0.25, -1}, {2, -1 + i * 0.125}, {2 - i * 0.25, 1}, {-2, 1 - i * 0.125}};
            for (double[] p : side) {
                points.add(new DoublePoint(p[0] * c - p[1] * s, p[0] * s + p[1] * c));
            }
        }
        fit = ImageQuadFinder.fitRectangle(points, false, 0, 0, 0, false);
        assertEquals(0.0, fit.center.x, 1e-9);
        assertEquals(6.0, fit.lowerX + fit.lowerY, 1e-9);
    }
}
