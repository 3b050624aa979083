package unnamed;

import geometry.Point3f;
import geometry.Vector3;

/**
 * Normals of surfaces given by points.
 */
public class Normals
{
	/** The unit normal of the plane through a, b and c ((b - a) x (c - a)) */
	public static Vector3 fromPoints(Point3f a, Point3f b, Point3f c)
	{
		Vector3 n = VectorMath.cross(new Vector3(b.x - a.x, b.y - a.y, b.z - a.z), new Vector3(c.x - a.x, c.y - a.y, c.z - a.z));
		n.normalize();
		return n;
	}
}
