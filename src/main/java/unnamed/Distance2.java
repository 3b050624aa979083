package unnamed;

import geometry.Point2d;
import geometry.Point32;

/**
 * The projection onto the sphere of view directions around a centre: every point of a source
 * (or of all, null) is kept up to the clip distance.
 */
public class Distance2 implements Projection2 {

	private final Point32 center;
	private final Projector source;
	private final double clip;

	public Distance2(Point32 center, Projector source, double clip) {
		this.center = center;
		this.source = source;
		this.clip = clip;
	}

	public Point32 getCenter() {
		return center;
	}

	public Projector getSource() {
		return source;
	}

	public double getClip() {
		return clip;
	}

	/** @return the distance of the point from the box around the node's points */
	public static double measure(Point32 p, LeafNode node) {
		return node.getBounds(true).distanceTo(p);
	}

	/** The angles the view covers (radians): all the way round across, pole to pole up. */
	public Point2d getExtent() {
		return new Point2d(2d * Math.PI, Math.PI);
	}
}
