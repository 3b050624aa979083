package unnamed;

import geometry.Point3f;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a fillet: a bent ring segment in the xy plane of its transform, around the z axis, from
 * angle 0 to its angle, between its inner and outer radius. Its vertices run along the middle of the ring.
 */
public class FilletBuilder extends BaseShape {

	private static final int SEGMENTS = 16;

	private double innerRadius;
	private double outerRadius;
	private double angle;
	private boolean persistent;

	public FilletBuilder(AppContext3 document, AppContext6 context) {
		super(document, context);
	}

	public void setInnerRadius(double innerRadius) {
		this.innerRadius = innerRadius;
		updateArc();
	}

	public void setOuterRadius(double outerRadius) {
		this.outerRadius = outerRadius;
		updateArc();
	}

	public void setAngle(double angle) {
		this.angle = angle;
		updateArc();
	}

	/** Keeps the body in the document when set. */
	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
		if (persistent)
			commit();
	}

	public boolean isPersistent() {
		return persistent;
	}

	private void updateArc() {
		double r = 0.5 * (innerRadius + outerRadius);
		List<Point3f> points = new ArrayList<>();
		for (int i = 0; i <= SEGMENTS; i++) {
			double a = angle * i / SEGMENTS;
			points.add(new Point3f((float) (r * Math.cos(a)), (float) (r * Math.sin(a)), 0f));
		}
		vertices.clear();
		vertices.addAll(points);
		invalidate();
	}
}
