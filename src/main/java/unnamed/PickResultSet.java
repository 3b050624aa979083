package unnamed;

import geometry.Vector3;

import geometry.Point32;

import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen area of a pick or of a rubber-band selection, in pixels, and the tests that tell
 * whether an object's projected outline meets it.
 */
public class PickResultSet {

	private final Rectangle2D area;

	// what a pick at one screen point found (PickHelper.pick)
	public AppearanceProvider provider;
	public MaskHits maskHits = new MaskHits();
	public boolean constrained;
	public boolean resolved;
	public boolean snappable;
	public boolean aligned;
	public boolean childHit;
	public Object target;
	public Object userData;
	public Object pickTarget;
	public Object pointedTarget;
	public Point32 pointedPoint;
	public PickableLeaf grabbedLeaf;
	public Point32 grabbedPoint;
	public Object grabbedData;
	// the snapping of the point onto its target
	public Point32 originalPoint;
	public Point32 snappedPoint;
	public Point32 rayOrigin;
	public double snapDistance;
	/** The direction of the ray the pick was made along (from rayOrigin, the eye). */
	public Vector3 rayDirection;

	private Point32 point;
	private PickHit rayHit;
	private PickHit bestHit;
	private final List<PickHit> hits = new ArrayList<PickHit>();

	public PickResultSet(Rectangle2D area) {
		this.area = area;
	}

	/** The result of a pick at one point of the provider's view. */
	public PickResultSet(AppearanceProvider provider) {
		this((Rectangle2D) null);
		this.provider = provider;
	}

	/** @return the direction of the pick ray: from its origin to the point hit; the ray's own when nothing was hit */
	public Vector3 getDirection() {
		Point32 point = getPoint();
		if (point == null) {
			return new Vector3(rayDirection);
		}
		Vector3 direction = new Vector3(point.x - rayOrigin.x, point.y - rayOrigin.y, point.z - rayOrigin.z);
		direction.normalize();
		return direction;
	}

	public boolean hasPoint() {
		return point != null;
	}

	public Point32 getPoint() {
		return point;
	}

	public void setPoint(Point32 point) {
		this.point = point;
	}

	/** The hit of the view's own ray pick; null when the pick point came from elsewhere. */
	public void setRayHit(PickHit rayHit) {
		this.rayHit = rayHit;
	}

	/** The hit the pick point was taken from. */
	public void setBestHit(PickHit bestHit) {
		this.bestHit = bestHit;
	}

	/** All hits of the pick, nearest first once sorted. */
	public List<PickHit> getHits() {
		return hits;
	}

	/** The items the pick hit: the one of the best hit first, then those of the other hits in their order. */
	public List<Constraint2> getConstraints() {
		List<Constraint2> items = new ArrayList<Constraint2>();
		if (bestHit != null && bestHit.getPayload() instanceof Constraint2) {
			items.add((Constraint2) bestHit.getPayload());
		}
		for (PickHit hit : hits) {
			if (hit.getPayload() instanceof Constraint2 && !items.contains(hit.getPayload())) {
				items.add((Constraint2) hit.getPayload());
			}
		}
		return items;
	}

	public Rectangle2D getArea() {
		return area;
	}

	/** Whether the segment between the two pixel points crosses the area. */
	public boolean intersectsSegment(Point32 a, Point32 b) {
		return area.intersectsLine(new Line2D.Double(a.x, a.y, b.x, b.y));
	}

	/** Whether the polygon through the pixel points meets the area (its inside too, when closed). */
	public boolean intersectsPolygon(List<Point32> points, boolean closed) {
		if (points == null || points.isEmpty()) {
			return false;
		}
		int n = points.size();
		for (int i = 0; i < (closed ? n : n - 1); i++) {
			if (intersectsSegment(points.get(i), points.get((i + 1) % n))) {
				return true;
			}
		}
		if (area.contains(points.get(0).x, points.get(0).y)) {
			return true;
		}
		if (!closed || n < 3) {
			return false;
		}
		Path2D.Double path = new Path2D.Double();
		path.moveTo(points.get(0).x, points.get(0).y);
		for (int i = 1; i < n; i++) {
			path.lineTo(points.get(i).x, points.get(i).y);
		}
		path.closePath();
		return path.intersects(area);
	}
}
