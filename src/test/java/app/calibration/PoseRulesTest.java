package app.calibration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;

import geometry.Transform;

class PoseRulesTest {

    private static Correspondence pose(int id, double yawDeg, double x, double y, double z) {
        Transform t = new Transform();
        t.rotY(Math.toRadians(yawDeg));
        t.setTranslation(new Vector3d(x, y, z));
        Correspondence c = new Correspondence(t);
        c.setFrameId(id);
        return c;
    }

    @Test
    void errorsInliersAndMerge() {
        Correspondence a = pose(1, 10, 0, 0, 0);
        Correspondence b = pose(2, 13, 3, 4, 0);
        assertEquals(5.0, Matching.translationError(a.getPose(), b.getPose()), 1e-9);
        assertEquals(3.0, Matching.angleError(a.getPose(), b.getPose()), 1e-9);
        assertEquals(4.0, Matching.poseDistance(a, b, 1), 1e-9);

        // three cameras agree within 5 degrees, the fourth is 30 degrees off: score 1 - 3/4
        List<Correspondence> all = List.of(a, b, pose(3, 8, 1, 0, 0), pose(4, 40, 9, 0, 0));
        RansacResult r = Matching.findInliers(all, 3);
        assertEquals(Set.of(1, 2, 3), r.inlierIds);
        assertEquals(0.25, r.score, 1e-9);
        assertEquals(1.0, Matching.findInliers(all, 4).score, 1e-9);
        assertArrayEquals(new int[] {0, 3}, Matching.pickReferencePair(all));

        // halfway between 10 and 30 degrees, at the mean position
        Transform m = Correspondence.mergeTransforms(a.getPose(), pose(5, 30, 2, 0, 4).getPose());
        assertEquals(0.0, Matching.angleError(m, pose(6, 20, 1, 0, 2).getPose()), 1e-9);
        assertEquals(0.0, Matching.translationError(m, pose(6, 20, 1, 0, 2).getPose()), 1e-9);
    }
}
