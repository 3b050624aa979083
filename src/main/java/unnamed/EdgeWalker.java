package unnamed;

import geometry.Point2d;

import java.awt.geom.Point2D;
import java.util.List;

public class EdgeWalker {

    static final double tolerance = 1E-11;
	
    int index;
    double angle;
    final List<Integer> l;
    final List<Point2d> t;


    public EdgeWalker(List<Integer> l, List<Point2d> t, int i, double ang) {
        super();
        this.l = l;
        this.t = t;
        this.index = i;
        this.angle = ang;
    }

    /** Direction of the current edge in degrees, in [0, 360). */
    double segmentAngle() {
        Point2d p1 = t.get(l.get(this.index));
        Point2d p2 = t.get(l.get((this.index + 1) % l.size()));
        double dx = p2.x - p1.x;
        double dy = p2.y - p1.y;
        double a = Math.atan2(dy, dx) * 180 / Math.PI;
        if (a < 0) { a += 360; }
        return a;
    }
    double intercept() {
        if (this.index == this.l.size()) {
            int zero = 0, one = 1;
        }
        Point2d p = t.get(l.get(this.index));
        return p.y - this.slope() * p.x;
    }
    /** Angle left until the current edge's direction is reached; 360 if already past it. */
    double angleOffset() {
        double a = segmentAngle();
        if (a < 0) { a += 360; }
        a -= this.angle;
        if (a < 0) { a = 360; }
        return a;
    }
    /** Intersection of this walker's line with the other walker's line. */
    Point2D.Double intersect(EdgeWalker e) {
        double x, y;
        final Session2[] frames = AbstractSolver.getHandlers();
        if (this.isVertical() && frames != null) {
            x = this.t.get(this.l.get(this.index)).x;
        } else {
            if (this.isHorizontal() && frames != null) {
                x = e.t.get(e.l.get(e.index)).x;
            } else {
                x = (e.intercept() - this.intercept()) / (this.slope() - e.slope());
            }
        }
        if (this.isVertical() && frames != null) {
            y = e.intercept();
        } else {
            if (this.isHorizontal() && frames != null) {
                y = this.intercept();
            } else {
                y = this.slope() * x + this.intercept();
            }
        }

        return new Point2D.Double(x, y);
    }
    double slope() {
        return Math.tan(Math.toRadians(this.angle));
    }

    boolean isHorizontal() {
        return	(Math.abs(this.angle) < tolerance)
                ||	(Math.abs(this.angle - 180) < tolerance);
    }

    boolean isVertical() {
        return	(Math.abs(this.angle - 90) < tolerance)
                ||	(Math.abs(this.angle - 270) < tolerance);
    }


    /** Rotates by d, stepping to the next edge when d equals the remaining offset. */
    void advance(double d) {
        if (this.angleOffset() == d) {
            this.index++;
            if (this.index == this.l.size()) {
                this.index = 0;
            }
        }
        this.angle += d;
    }

}
