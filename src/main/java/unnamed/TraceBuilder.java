package unnamed;

import geometry.Coordinate;
import geometry.Point2d;
import geometry.Point32;
import geometry.Tuple3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;

public class TraceBuilder {
    /**
     * Repeatedly finds the next section plane one step further along the z-axis of the previous
     * plane and adds it to the trace, until no further plane is found.
     *
     * @param startingPoint - The starting point
     * @param initPlane     - The previous plane, or null
     * @param tool          - The slicing tool
     * @param step          - The distance between successive sections
     * @param ctPts         - The planes traced so far
     * @param inititing     - Whether planes are appended as found or prepended reversed
     * @param mj            - The trace shape built so far, or null
     * @param info          - The item info used for a newly created shape
     *
     * @return      The Measure representing the traced line
     */
    private static Body traceBranch(Point32 startingPoint, Coordinates initPlane, SelectionHighlight tool,
                                    double step, List<Coordinates> ctPts, boolean inititing, Body mj,
                                    ItemInfo info) {
        Body add = mj;
        int c = 0; boolean t = false;

        while (!t) {
            ++c; initPlane = findNextPlane(startingPoint, tool, tool.getAppContext(), initPlane, step);
            if (initPlane == null) { t = true; break; }

            add = updateTraceShape(initPlane, ctPts, inititing, add, info);
            startingPoint = VectorMath.translate(initPlane.getOrigin(), initPlane.getZAxis(), step);
        }

        return add;
    }

    private static Body updateTraceShape(Coordinates initPlane, List<Coordinates> ctPts, boolean inititing,
                                         Body mj, ItemInfo info) {
        Body add = mj;
        if (initPlane == null) return add;

        if (!inititing) {
            Coordinates start = new Coordinates(initPlane);
            start.reverse();
            ctPts.add(0, start);
        }
        else ctPts.add(initPlane);

        if (ctPts.size() >= 2) {
            if (add == null) {
                add = new Measure(null, info.getOwner());
                List<Point2d> pts = new ArrayList<Point2d>();
                double ad = 0.12, ob = 0.16;
                pts.add(new Point2d(-ad/6, -ob));
                pts.add(new Point2d(ad/6, -ob));
                pts.add(new Point2d(ad/2, 0));
                pts.add(new Point2d(-ad/2, 0));
                ((Measure) add).setProfile(pts);
                ((Measure) add).initProfile();
                add.register(info, null, true, true, true, true);
            }

            List<Point32> vtx = new ArrayList<Point32>();
            for (Coordinates ct : ctPts) vtx.add(ct.getPosition());
            ((Measure) add).setPath(vtx, 0.06);
            add.rebuild();
            add.invalidate();
            add.fireChange(ChangeType.RECALCULATE_SHAPE, true);
        }
        return add;
    }

    /**
     * Starts a trace task from the supplied startingPoint, provided the current content has a
     * model with valid bounds.
     *
     * @param startingPoint     The starting point for the measure
     * @param info          The target item info
     * @param cancelHost   The cancel host item
     */
    public static void startTaskFor(Point32 startingPoint, ItemInfo info, CellPanel cancelHost)
    {
        AppContext6 pt = info.getOwner();
        if (pt == null) return;
        ModelLoader2 ma = pt.getLoader();
        if (ma == null) return;

        if (!(ma.getContent() instanceof ModelFileContent content)) return;

        Model mp = content.getModel();
        if (mp == null) return;

        List<ModelFileContent> files = new ArrayList<ModelFileContent>();
        files.add(content);
        if (!BoundingBox.isValid(mp.getBounds(true))) return;

        new TraceTask(cancelHost, cancelHost, mp, pt, startingPoint, info).execute();
    }

    /**
     * Traces from the starting point in both directions and returns the Measure
     * corresponding to the traced line.
     *
     * @param tool          - The slicing tool
     * @param startingPoint - The starting point
     * @param info          - The item info used for the created shape
     */
    static Body buildTrace(SelectionHighlight tool, Point32 startingPoint, ItemInfo info)
    {
        double step = 0.5;
        List<Coordinates> ctPts = new ArrayList<Coordinates>();

        Body addCt0 = traceBranch(new Point32(startingPoint), null, tool, step, ctPts, true, null, info);

        Coordinates startPlane;
        if (!CollectionUtil.isEmpty((Collection) ctPts)) {
            startPlane = new Coordinates(ctPts.get(0));
            startPlane.reverse();
            startingPoint = VectorMath.translate(startPlane.getOrigin(), startPlane.getZAxis(), step);
        } else {
            startPlane = null;
            startingPoint = new Point32(startingPoint);
        }
        Body addCt1 = traceBranch(startingPoint, startPlane, tool, step, ctPts, false, addCt0, info);
        if (addCt1 != null) addCt1.setActive(false);

        return addCt1;
    }

    private static Coordinates findNextPlane(Point32 startingPoint, SelectionHighlight tool,
                                             AppContext6 pt, Coordinates initPlane, double step) {
        Body pv = null;

        // make probe using initPlane coordinates, fallback to default
        double w = 0.8, l = 0.5;
        if (initPlane != null) {
            Coordinates vPlane = new Coordinates(initPlane);
            vPlane.setOrigin((Tuple3d) startingPoint);
            pv = Box2.create(vPlane, pt, w, l/2, 0.5);
        }
        else {
            pv = new Bond(null, pt);
            double bt = w;
            Vector3 yAxis = new Vector3(0, 1, 0);
            ((Bond) pv).setEnds(VectorMath.translate(startingPoint, yAxis, -0.5*l),
                    VectorMath.translate(startingPoint, yAxis, 0.5*l), bt);
            pv.commit();
        }

        List<Context> grains = tool.collect(pv, Origin::new);
        if (CollectionUtil.isEmpty((Collection) grains)) return null;

        final double yS = 0.025, y0 = startingPoint.y - 0.5*l;
        final int m = (int) ((l/yS));
        Interpolant ly = new Interpolant(m, yS, y0);
        for (Context gr : grains) ly.add(gr.getLevel());

        ly = ly.resample(1, true, 0.05);

        // highest occupied band
        double yc = Double.POSITIVE_INFINITY;
        boolean zf = false;
        for (int crdJ = m-1; crdJ >= 0 && !zf; crdJ--)
            if (ly.getCounts()[crdJ] > 0) { yc = y0 + (crdJ+0.5)*yS; zf = true; }

        if (yc == Double.POSITIVE_INFINITY) return null;

        List<Context> sliceCrds = new ArrayList<Context>();
        for (Context gr : grains) if (Math.abs(yc - gr.getLevel()) < yS) sliceCrds.add(gr);
        if (CollectionUtil.isEmpty((Collection) sliceCrds)) return null;

        final Match result = EllipsoidFitter.fitEllipsoid(sliceCrds, (short[]) null);
        Vector3 top = new Vector3(result.axes[result.minIndex]);

        double cosAlpha = Math.cos(VectorMath.degreesToRadians(2.5));
        Vector3 zVec = initPlane != null ? initPlane.getAxisZ() : null;
        if (zVec != null) {
            if (!VectorMath.isWithinAngle(top, zVec, cosAlpha, true)) return null;
            else if (VectorMath.dot3d((Tuple3) top, (Tuple3) zVec) < 0) top.negate();
        }

        Point32 orgn = result.center;
        if (initPlane != null && VectorMath.distance((Coordinate) initPlane.getAnchor(), (Coordinate) orgn) < Defaults.minSpacing) return null;

        Coordinates plane = new Coordinates();
        plane.setOrigin((Tuple3d) orgn);
        plane.setZAxis((Tuple3) top, false);

        return plane;
    }
}
