package unnamed;

import geometry.Tuple3;
import geometry.Vector3;

/**
 * A bounded view for the projection: the pyramid seen from a centre along a direction, with the up
 * vector, the half opening angles across and up (radians) and the near and far distances.
 */
public class ProjectionBounds implements Projection2 {

	private final Vector3 center;
	private final Vector3 direction;
	private final Vector3 up;
	private final double halfWidth;
	private final double halfHeight;
	private final double near;
	private final double far;

	public ProjectionBounds(Tuple3 center, Tuple3 direction, Tuple3 up, double halfWidth, double halfHeight, double near, double far) {
		this.center = new Vector3(center.coordX(), center.coordY(), center.coordZ());
		this.direction = new Vector3(direction.coordX(), direction.coordY(), direction.coordZ());
		this.up = new Vector3(up.coordX(), up.coordY(), up.coordZ());
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
		this.near = near;
		this.far = far;
	}

	public Vector3 getCenter() {
		return center;
	}

	/** The angle one pixel covers when the opening angle spans the image size. */
	public static double computeRange(double angle, int imageSize) {
		return angle / imageSize;
	}
}
