package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ShapeBuilderTest {

    /** Points on a cylinder of the radius about the z axis through (0.3, -0.2): 41 rings 25 mm apart, 36 points each. */
    private static List<Context> cylinder(double radius) {
        List<Context> points = new ArrayList<>();
        for (int k = 0; k <= 40; k++) {
            for (int j = 0; j < 36; j++) {
                double t = 2 * Math.PI * j / 36;
                points.add(new Context((float) (0.3 + radius * Math.cos(t)), (float) (-0.2 + radius * Math.sin(t)), (float) (0.025 * k), points.size()));
            }
        }
        return points;
    }

    private static ClusterMap sections(List<Context> points) {
        Coordinates frame = new Coordinates();
        frame.setOrigin(new Point32(0.3, -0.2, 0.0));
        frame.setDirection(new Vector3(0, 0, 1), false);
        // sections 0.1 deep, circles of radius 0.08 to 0.13 within 0.01
        return ShapeBuilder.createClusterMap(frame, 0.5, 0.5, points, "cyl", 0.1, 0.08, 0.13, null, false, null, 0.1, 0.01);
    }

    @Test
    void theSectionsOfACylinderAreCirclesOnItsAxis() {
        List<Candidate2> found = sections(cylinder(0.1)).getClusters();
        assertFalse(found.isEmpty());
        for (Candidate2 c : found) {
            assertEquals(0.3, c.x(), 1e-6);
            assertEquals(-0.2, c.y(), 1e-6);
            assertEquals(0.2, c.diameter, 1e-6);
        }
    }

    @Test
    void aCylinderWiderThanTheRadiusRangeGivesNoSection() {
        List<Candidate2> found = sections(cylinder(0.3)).getClusters();
        assertTrue(found == null || found.isEmpty());
    }
}
