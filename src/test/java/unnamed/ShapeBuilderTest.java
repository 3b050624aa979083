package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Vector3;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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

    /**
     * Detection as the program runs it (ShapeBuilder.build) on a scan of a pipe of radius 0.1, 1 m long, whose axis
     * runs from (0.3, -0.2, 0) along z: rings 5 mm apart, 120 points each, 1 mm of noise.
     */
    private static Effect detect(Path dir, ShapeOptions options) throws Exception {
        Random noise = new Random(12);
        StringBuilder xyz = new StringBuilder();
        for (int j = 0; j <= 200; j++)
            for (int k = 0; k < 120; k++) {
                double a = Math.toRadians(3 * k), r = 0.1 + 0.002 * (noise.nextDouble() - 0.5), t = 0.005 * j;
                xyz.append((float) (0.3 + r * Math.cos(a))).append(' ').append((float) (-0.2 + r * Math.sin(a))).append(' ').append((float) t).append('\n');
            }
        Path cache = MainMenuSupport.cache(dir, "pipe", xyz);
        AppContext6 project = new AppContext6(dir);
        Context2 ctx = new Context2();
        ctx.constraints = new ArrayList<>(List.of(new ModelFileContent(project, cache, "pipe", "cloud", true)));
        ctx.origin = new Point32(0.4, -0.2, 0.5);   // a point of the wall, as a user picks it
        ctx.owner = project;
        ctx.options = options.setStrict(true);
        ctx.bounds = project.getExporter().bundle();
        List<Effect> reports = new ArrayList<>();
        Listener2 listener = h -> reports.add(h.getValue());
        Dispatcher2.addListener(listener);
        try {
            assertEquals("Cylinder detected", ShapeBuilder.build(ctx, 1, null));
        } finally {
            Dispatcher2.removeListener(listener);
        }
        Effect last = reports.get(reports.size() - 1);
        assertEquals(JobState.DONE_SUCCESS, last.getStatus());
        return last;
    }

    @Test
    void aScannedPipeGivesABondOnItsAxisGrownTowardsBothEnds(@TempDir Path dir) throws Exception {
        // verbose: the bond is stored in the project while it is built
        Effect report = detect(dir, new ShapeOptions().setInward(true).setVerbose(true));
        Bond bond = (Bond) report.body;
        assertEquals(List.of(bond), stored(report));
        Vector3 axis = bond.getDirection(false);
        assertEquals(1.0, Math.abs(axis.z) / axis.length(), 1e-3);
        assertEquals(0.1, bond.getRadius(false), 2e-3);
        assertSpansTheScan(bond.getEndpoint(0, false), bond.getEndpoint(1, false));
    }

    /** What the detection stored in the project, under the item of its bounds. */
    private static List<Body> stored(Effect report) {
        List<Body> stored = new ArrayList<>();
        report.getContext().owner.getExporter().getRoot().forEachItem(stored::add);
        return stored;
    }

    /**
     * Grown from the section at the seed (on the wall at z = 0.5), each end stops where a window of 2 r (32 bins of r / 16) ahead
     * holds less than 80 % of the wall: within 2 r of the end of the scan, on the axis within 1 mm (the direction is
     * fitted from the points round the seed).
     */
    private static void assertSpansTheScan(Point32 p, Point32 q) {
        assertTrue(Math.min(p.z, q.z) > 0 && Math.min(p.z, q.z) < 0.2, "start " + p + " " + q);
        assertTrue(Math.max(p.z, q.z) > 0.8 && Math.max(p.z, q.z) < 1.0, "end " + p + " " + q);
        assertEquals(0.3, p.x, 1e-3);
        assertEquals(-0.2, q.y, 1e-3);
    }

    @Test
    void anchorsTrimTheBondAndOutwardTurnsItIntoAMeasure(@TempDir Path dir) throws Exception {
        ShapeOptions trimmed = new ShapeOptions();
        trimmed.start = new Point32(0.35, -0.2, 0.3);
        trimmed.end = new Point32(0.25, -0.15, 0.7);
        Bond bond = (Bond) detect(dir, trimmed).body;
        assertEquals(0.1, bond.getRadius(false), 2e-3);
        assertEquals(0.4, bond.getLength(false), 1e-3);   // the anchors 0.4 apart along z, on an axis fitted within a degree

        Effect report = detect(Files.createDirectory(dir.resolve("measure")), new ShapeOptions().setOutward(true));
        Measure measure = (Measure) report.body;
        assertTrue(stored(report).contains(measure));
        assertEquals(2, measure.getPointCount());
        assertEquals(0.1, measure.getRadius(false), 2e-3);
        assertSpansTheScan(new Point32(measure.getPoint(0, false)), new Point32(measure.getPoint(1, false)));
    }
}
