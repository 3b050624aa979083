package unnamed;

import geometry.Body;
import geometry.Point32;

/**
 * The rotation handle a pick line hit: its label, the axis it turns about, where the line met it, the centre
 * of the handles, and how far the hit lies from the eye.
 */
public class PickResult2 {

	private final String label;
	private final Body axis;
	private final Point32 offset;
	private final Point32 anchor;
	private final double distance;

	public PickResult2(String label, Body axis, Point32 offset, Point32 anchor, double distance) {
		this.label = label;
		this.axis = axis;
		this.offset = offset;
		this.anchor = anchor;
		this.distance = distance;
	}

	public String getLabel() {
		return label;
	}

	public Body getAxis() {
		return axis;
	}

	public Point32 getOffset() {
		return offset;
	}

	public Point32 getAnchor() {
		return anchor;
	}
}
