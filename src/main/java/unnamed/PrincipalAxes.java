package unnamed;

import geometry.DoublePoint;
import geometry.Interval;
import geometry.Point2d;
import geometry.Tuple2;

import java.util.Collection;
import java.util.List;

/**
 * Determines the principal axis of a set of 2D points by principal values analysis of the covariances.
 *
 */
public class PrincipalAxes
{
    private List<DoublePoint> points;

    private Point2d centroid;

    private double sxx=0, syy=0, sxy=0;

    private double minAngle, maxAngle;

    private double minSpan, maxSpan;

    private Interval minAxisU, minAxisV;

    private Interval maxAxisU, maxAxisV;

    private double minProjU=Double.POSITIVE_INFINITY, maxProjU=Double.NEGATIVE_INFINITY;
    private double minProjV=Double.POSITIVE_INFINITY, maxProjV=Double.NEGATIVE_INFINITY;
    private double minProjL=Double.POSITIVE_INFINITY, maxProjL=Double.NEGATIVE_INFINITY;
    private double minProjM=Double.POSITIVE_INFINITY, maxProjM=Double.NEGATIVE_INFINITY;

    private Point2d cornerMinU, cornerMaxU;
    private Point2d cornerMinL, cornerMaxL;

    private Bounds2 extent;
    public double getWidth() { return extent==null ? 0 : extent.width(); }
    public double getHeight() { return extent==null ? 0 : extent.height(); }

    /**
     * Returns the height-width ratio of the extent.
     *
     * @return The height-width ratio, or positive infinity if the width is zero
     */
    public double getAspectRatio() { double w=getWidth(); return w==0 ? Double.POSITIVE_INFINITY : getHeight()/w; }

    public Point2d getCentroid() { return centroid; }

    /** Returns the u-axis corresponding to the minimum spread. */
    public Interval getMinAxisU() { return minAxisU; }

    /** Returns the v-axis corresponding to the minimum spread. */
    public Interval getMinAxisV() { return minAxisV; }

    /** Returns the point on the u-axis of the minimum spread at the smallest projection. */
    public Point2d getCornerMinU() { return cornerMinU; }

    /** Returns the point on the u-axis of the minimum spread at the largest projection. */
    public Point2d getCornerMaxU() { return cornerMaxU; }

    /** Returns the minimum spread. */
    public double getMinSpan() { return minSpan; }

    /** Returns the u-axis corresponding to the maximum spread. */
    public Interval getMaxAxisU() { return maxAxisU; }

    /** Returns the v-axis corresponding to the maximum spread. */
    public Interval getMaxAxisV() { return maxAxisV; }

    /** Returns the point on the u-axis of the maximum spread at the smallest projection. */
    public Point2d getCornerMinL() { return cornerMinL; }

    /** Returns the point on the u-axis of the maximum spread at the largest projection. */
    public Point2d getCornerMaxL() { return cornerMaxL; }

    /** Returns the maximum spread. */
    public double getMaxSpan() { return maxSpan; }

    public double getPointCount() { return points != null ? points.size() : 0; }

    public List<DoublePoint> getPoints() { return points; }

    public PrincipalAxes(List<DoublePoint> pts)
    {
        fit(pts);
    }

    private void fit(List<DoublePoint> pts)
    {
        this.points = pts;
        if (CollectionUtil.isEmpty((Collection) points)) return;

        int n = points.size();
        centroid = new Point2d();
        for (DoublePoint p : points) { centroid.x+=p.getX(); centroid.y+=p.getY(); }
        centroid.x/=n; centroid.y/=n;

        sxx=0; syy=0; sxy=0;
        for (DoublePoint p : points) {
            sxx+=(p.getX()-centroid.x)*(p.getX()-centroid.x);
            syy+=(p.getY()-centroid.y)*(p.getY()-centroid.y);
            sxy+=(p.getX()-centroid.x)*(p.getY()-centroid.y);
        }

        minSpan = Double.POSITIVE_INFINITY;
        maxSpan = Double.NEGATIVE_INFINITY;
        final double r1  = Math.atan(2*sxy/(sxx - syy)), r2 = Math.PI + r1;
        double span = spreadAt(0.5*r1);
        if (span < minSpan) { minAngle = 0.5*r1; minSpan = span; }
        if (span > maxSpan) { maxAngle = 0.5*r1; maxSpan = span; }
        span = spreadAt(0.5*(r2));
        if (span < minSpan) { minAngle = 0.5*r2; minSpan = span; }
        if (span > maxSpan) { maxAngle = 0.5*r2; maxSpan = span; }

        final double minSin = Math.sin((minAngle)), minCos = Math.cos((minAngle));
        minAxisU = new Interval(minCos, minSin);
        minAxisV = new Interval(-minSin, minCos);

        final double maxSin = Math.sin((maxAngle)), maxCos = Math.cos((maxAngle));
        maxAxisU = new Interval(maxCos, maxSin);
        maxAxisV = new Interval(-maxSin, maxCos);

        minProjU=Double.POSITIVE_INFINITY; maxProjU=Double.NEGATIVE_INFINITY;
        minProjV=Double.POSITIVE_INFINITY; maxProjV=Double.NEGATIVE_INFINITY;
        minProjL=Double.POSITIVE_INFINITY; maxProjL=Double.NEGATIVE_INFINITY;
        minProjM=Double.POSITIVE_INFINITY; maxProjM=Double.NEGATIVE_INFINITY;

        final Bounds2 bExtent = new Bounds2();
        for (DoublePoint p : points)
        {
            final Interval v = VectorMath.difference(centroid, p);
            final double cU = VectorMath.dot2d((Tuple2) minAxisU, (Tuple2) v);
            final double cV = VectorMath.dot2d((Tuple2) minAxisV, (Tuple2) v);
            final double cL = VectorMath.dot2d((Tuple2) maxAxisU, (Tuple2) v);
            final double cM = VectorMath.dot2d((Tuple2) maxAxisV, (Tuple2) v);

            if (cU < minProjU) minProjU = cU;
            if (cU > maxProjU) maxProjU = cU;

            if (cV < minProjV) minProjV = cV;
            if (cV > maxProjV) maxProjV = cV;

            if (cL < minProjL) minProjL = cL;
            if (cL > maxProjL) maxProjL = cL;

            if (cM < minProjM) minProjM = cM;
            if (cM > maxProjM) maxProjM = cM;

            bExtent.include(cU, cV);
        }
        extent = bExtent;

        cornerMinU = VectorMath.offsetPoint(centroid, minAxisU, minProjU);
        cornerMaxU = VectorMath.offsetPoint(centroid, minAxisU, maxProjU);

        cornerMinL = VectorMath.offsetPoint(centroid, maxAxisU, minProjL);
        cornerMaxL = VectorMath.offsetPoint(centroid, maxAxisU, maxProjL);
    }

    private double spreadAt(double theta)
    {
        if (CollectionUtil.isEmpty((Collection) points)) return Double.POSITIVE_INFINITY;

        final double s=Math.sin(theta), c=Math.cos(theta);
        double s2 = sxx*s*s + syy*c*c - 2*sxy*s*c;
        return s2/points.size();
    }
}
