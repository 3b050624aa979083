package unnamed;

import geometry.Body;
import geometry.Direction;
import geometry.DoublePoint;
import geometry.Interval;
import geometry.Point2d;
import geometry.Point32;
import geometry.Point3f;
import geometry.Tuple2;
import geometry.Tuple3;
import geometry.Vector32;
import geometry.Vector3;
import geometry.Vector3f;

/**
 * Point and vector arithmetic: differences, products, distances, lines and planes.
 */
public class VectorMath
{
	/** Component of the unit diagonal of a plane (1 / sqrt 2) */
	public static final double DIAGONAL = Math.sqrt(0.5);

	/** World units per scale unit */
	public static final double SCALE = 1.0;

	private static final double EPSILON = 1e-12;

	// ---------------------------------------------------------------- constants

	public static Vector3 zero()
	{
		return new Vector3(0, 0, 0);
	}

	public static Vector32 unitX()
	{
		return new Vector32(1, 0, 0);
	}

	public static Vector32 unitY()
	{
		return new Vector32(0, 1, 0);
	}

	public static Vector32 unitZ()
	{
		return new Vector32(0, 0, 1);
	}

	public static Vector3 xAxis()
	{
		return unitX();
	}

	public static Vector3 yAxis()
	{
		return unitY();
	}

	public static Vector3 zAxis()
	{
		return unitZ();
	}

	/** The up direction of the world (z) */
	public static Vector3 unitUp()
	{
		return unitZ();
	}

	public static Body upVector()
	{
		return new Body(0, 0, 1);
	}

	public static Vector3 defaultUp()
	{
		return unitZ();
	}

	public static Counter defaultScale()
	{
		return new Counter(1, 1, 1);
	}

	/** The rotation by nothing, as a rotation vector (axis times angle) */
	public static Body identity()
	{
		return new Body(0, 0, 0);
	}

	// ---------------------------------------------------------------- angles

	public static double toRadians(double degrees)
	{
		return Math.toRadians(degrees);
	}

	public static double degreesToRadians(double degrees)
	{
		return Math.toRadians(degrees);
	}

	public static double toDegrees(double radians)
	{
		return Math.toDegrees(radians);
	}

	/** Returns the angle brought into (-pi, pi] */
	public static double normalizeAngle(double a)
	{
		double tau = Math.PI * 2;

		a = a % tau;

		if(a > Math.PI)
			a -= tau;
		else if(a <= -Math.PI)
			a += tau;

		return a;
	}

	/** Rounds to millimetres */
	public static double round(double value)
	{
		return Math.round(value * 1000.0) / 1000.0;
	}

	// ---------------------------------------------------------------- products

	public static double dot(Tuple3 a, Tuple3 b)
	{
		return a.coordX() * b.coordX() + a.coordY() * b.coordY() + a.coordZ() * b.coordZ();
	}

	public static double dot3d(Tuple3 a, Tuple3 b)
	{
		return dot(a, b);
	}

	public static double dot2d(Tuple2 a, Tuple2 b)
	{
		return a.coordX() * b.coordX() + a.coordY() * b.coordY();
	}

	public static double dot(double x0, double y0, double z0, double x1, double y1, double z1)
	{
		return x0 * x1 + y0 * y1 + z0 * z1;
	}

	public static double dotComponents(double x0, double y0, double z0, double x1, double y1, double z1)
	{
		return dot(x0, y0, z0, x1, y1, z1);
	}

	public static Vector3 cross(Tuple3 a, Tuple3 b)
	{
		return new Vector3(a.coordY() * b.coordZ() - a.coordZ() * b.coordY(),
				a.coordZ() * b.coordX() - a.coordX() * b.coordZ(),
				a.coordX() * b.coordY() - a.coordY() * b.coordX());
	}

	public static Body cross(Body a, Body b)
	{
		return new Body(cross((Tuple3)a, (Tuple3)b));
	}

	public static Vector3 crossDouble(Vector3 a, Vector3 b)
	{
		return cross(a, b);
	}

	/** The cross product, made unit length when asked */
	public static Vector3 cross(Direction a, Vector3 b, boolean normalize)
	{
		Vector3 c = cross(a, b);

		if(normalize)
			c.normalize();

		return c;
	}

	/** The angle between the two vectors as its cosine: 1 along, 0 across, -1 against */
	public static double angleBetween(Vector3 a, Vector3 b)
	{
		return a.dot(b) / (a.length() * b.length());
	}

	/**
	 * How far the move from (x0, y0, z0) to (x1, y1, z1) turns away from the axis (ax, ay, az):
	 * 0 along the axis, 1 across it.
	 */
	public static double deviation(float x0, float y0, float z0, float x1, float y1, float z1, float ax, float ay, float az)
	{
		Vector3 d = new Vector3(x1 - x0, y1 - y0, z1 - z0);
		Vector3 a = new Vector3(ax, ay, az);

		double l = d.length() * a.length();

		if(l < EPSILON)
			return 1;

		return 1 - Math.abs(d.dot(a)) / l;
	}

	/** True when the angle between the vectors has at least the given cosine (either way round when unsigned) */
	public static boolean isWithinAngle(Tuple3 a, Vector3 b, double cosine, boolean unsigned)
	{
		double l = Math.sqrt(dot(a, a) * dot(b, b));

		if(l < EPSILON)
			return false;

		double c = dot(a, b) / l;

		return (unsigned ? Math.abs(c) : c) >= cosine;
	}

	public static boolean nearlyEqual(Vector3 a, Vector3 b, double cosine, boolean unsigned)
	{
		return isWithinAngle(a, b, cosine, unsigned);
	}

	/** True when the two directions are parallel (their sine is within the tolerance): their lines do not cross */
	public static boolean intersects(Vector3 a, Vector3 b, double tolerance, boolean unused)
	{
		return cross(a, b).length() <= tolerance * a.length() * b.length();
	}

	/** The rotation about the center that turns the direction a into b */
	public static Transform3 rotationBetween(Point32 center, Vector3 a, Vector3 b)
	{
		Transform3 m = new Transform3();
		m.setRotation(Vectors.rotationBetween(a, b));

		Point32 rc = new Point32(center);
		m.transform(rc);
		m.setTranslation(new Vector3(center.x - rc.x, center.y - rc.y, center.z - rc.z));

		return m;
	}

	/** Turns v about the axis of the rotation vector r by its length (radians) */
	public static Vector3 rotate(Tuple3 r, Vector3 v)
	{
		double angle = Math.sqrt(dot(r, r));

		if(angle < EPSILON)
			return new Vector3(v);

		Vector3 k = new Vector3(r.coordX(), r.coordY(), r.coordZ());
		k.scale(1 / angle);

		double c = Math.cos(angle);
		double s = Math.sin(angle);

		Vector3 kv = cross(k, v);
		double kd = k.dot(v) * (1 - c);

		return new Vector3(v.x * c + kv.x * s + k.x * kd, v.y * c + kv.y * s + k.y * kd, v.z * c + kv.z * s + k.z * kd);
	}

	// ---------------------------------------------------------------- differences

	/** b - a */
	public static Vector32 vectorBetween(Tuple3 a, Tuple3 b)
	{
		return new Vector32(b.coordX() - a.coordX(), b.coordY() - a.coordY(), b.coordZ() - a.coordZ());
	}

	public static Vector32 vectorBetween(double x0, double y0, double z0, double x1, double y1, double z1)
	{
		return new Vector32(x1 - x0, y1 - y0, z1 - z0);
	}

	/** a - b */
	public static Counter difference(Tuple3 a, Tuple3 b)
	{
		return new Counter(a.coordX() - b.coordX(), a.coordY() - b.coordY(), a.coordZ() - b.coordZ());
	}

	public static Body difference(Point3f a, Point3f b)
	{
		return new Body(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	/** The offset from a to b (b - a), as PrincipalAxes projects each point from the centroid */
	public static Interval difference(Point2d a, DoublePoint b)
	{
		return new Interval(b.x - a.x, b.y - a.y);
	}

	public static Vector32 subtract(Tuple3 a, Tuple3 b)
	{
		return new Vector32(difference(a, b));
	}

	/** b - a, single precision */
	public static Body between(Point3f a, Point3f b)
	{
		return difference(b, a);
	}

	/** The unit vector from a towards b */
	public static Direction direction(Tuple3 a, Tuple3 b)
	{
		Direction d = new Direction(vectorBetween(a, b));
		d.normalize();
		return d;
	}

	public static Body direction(Point3f a, Point3f b)
	{
		Body d = new Body(b.x - a.x, b.y - a.y, b.z - a.z);
		d.normalize();
		return d;
	}

	public static Vector3 unitDirection(Tuple3 a, Tuple3 b)
	{
		return direction(a, b);
	}

	public static Vector3 toVector(Tuple3 a, Tuple3 b)
	{
		return direction(a, b);
	}

	public static void copyFrom(Point32 to, Point32 from)
	{
		to.set(from);
	}

	// ---------------------------------------------------------------- distances

	public static double squaredDistance(Tuple3 a, Tuple3 b)
	{
		double dx = a.coordX() - b.coordX();
		double dy = a.coordY() - b.coordY();
		double dz = a.coordZ() - b.coordZ();

		return dx * dx + dy * dy + dz * dz;
	}

	public static double distance(Tuple3 a, Tuple3 b)
	{
		return Math.sqrt(squaredDistance(a, b));
	}

	public static double separation(Tuple3 a, Tuple3 b)
	{
		return distance(a, b);
	}

	public static double distance(Tuple2 a, Tuple2 b)
	{
		double dx = a.coordX() - b.coordX();
		double dy = a.coordY() - b.coordY();

		return Math.sqrt(dx * dx + dy * dy);
	}

	public static double distanceBetween(double x0, double y0, double z0, double x1, double y1, double z1)
	{
		double dx = x1 - x0;
		double dy = y1 - y0;
		double dz = z1 - z0;

		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** Distance of the point (px, py, pz) from the line through (ox, oy, oz) along (dx, dy, dz) */
	public static double distanceToLine(double px, double py, double pz, double ox, double oy, double oz, double dx, double dy, double dz)
	{
		Vector3 d = new Vector3(dx, dy, dz);
		Vector3 v = new Vector3(px - ox, py - oy, pz - oz);
		Vector3 c = new Vector3();
		c.cross(v, d);

		return c.length() / d.length();
	}

	public static double pointLineDistance(double px, double py, double pz, double ox, double oy, double oz, double dx, double dy, double dz)
	{
		return distanceToLine(px, py, pz, ox, oy, oz, dx, dy, dz);
	}

	public static double distanceToLine(Tuple3 p, Tuple3 o, Tuple3 d)
	{
		return distanceToLine(p.coordX(), p.coordY(), p.coordZ(), o.coordX(), o.coordY(), o.coordZ(), d.coordX(), d.coordY(), d.coordZ());
	}

	public static double distance(Tuple3 p, Tuple3 o, Tuple3 d)
	{
		return distanceToLine(p, o, d);
	}

	/** Signed distance of p from the plane through o with normal n */
	public static double distanceToPlane(Tuple3 p, Tuple3 o, Vector3 n)
	{
		return dot(vectorBetween(o, p), n) / n.length();
	}

	// ---------------------------------------------------------------- moving points

	/** p + d * s */
	public static Point32 offset(Tuple3 p, Tuple3 d, double s)
	{
		return new Point32(p.coordX() + d.coordX() * s, p.coordY() + d.coordY() * s, p.coordZ() + d.coordZ() * s);
	}

	public static Point3f offset(Point3f p, Body d, double s)
	{
		return new Point3f(offset((Tuple3)p, d, s));
	}

	public static Point32 offset(Tuple3 p, Tuple3 d)
	{
		return offset(p, d, 1);
	}

	public static Point32 add(Tuple3 p, Tuple3 d)
	{
		return offset(p, d, 1);
	}

	public static Point32 offsetAlong(Tuple3 p, Tuple3 d, double s)
	{
		return offset(p, d, s);
	}

	public static Point32 offsetPoint(Tuple3 p, Tuple3 d, double s)
	{
		return offset(p, d, s);
	}

	public static Point32 pointAlong(Tuple3 p, Tuple3 d, double s)
	{
		return offset(p, d, s);
	}

	public static Point32 translate(Tuple3 p, Tuple3 d, double s)
	{
		return offset(p, d, s);
	}

	public static Point2d offsetPoint(Point2d p, Interval d, double s)
	{
		return new Point2d(p.x + d.x * s, p.y + d.y * s);
	}

	/** Grows the box from corner c by its size x by the margin (percent) on every side, returns the new corner */
	public static Point32 addMargin(Point32 c, Counter x, double percent)
	{
		Vector3 m = new Vector3(x);
		m.scale(percent / 100.0);

		x.add(m);
		x.add(m);

		return new Point32(c.x - m.x, c.y - m.y, c.z - m.z);
	}

	public static Point32 midpoint(Point32 a, Point32 b)
	{
		return new Point32((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
	}

	public static Point3f midpoint(Point3f a, Point3f b)
	{
		return new Point3f((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
	}

	public static DoublePoint midpoint(DoublePoint a, DoublePoint b)
	{
		return new DoublePoint((a.x + b.x) / 2, (a.y + b.y) / 2);
	}

	// ---------------------------------------------------------------- lines and planes

	/**
	 * Where the line through l along d meets the plane through o with normal n; null when they are parallel.
	 */
	public static Point32 intersectPlane(Tuple3 o, Tuple3 n, Tuple3 l, Tuple3 d)
	{
		double dn = dot(d, n);

		if(Math.abs(dn) < EPSILON)
			return null;

		double t = dot(vectorBetween(l, o), n) / dn;

		return offset(l, d, t);
	}

	/** Where the line through l along d meets the plane through o with normal n */
	public static Point32 intersectLinePlane(Tuple3 l, Tuple3 d, Tuple3 o, Tuple3 n)
	{
		return intersectPlane(o, n, l, d);
	}

	public static Point32 intersect(Tuple3 l, Tuple3 d, Tuple3 o, Tuple3 n)
	{
		return intersectPlane(o, n, l, d);
	}

	/** Where the ray from the eye meets the ground (z = 0); null when it does not reach it */
	public static Point32 intersectGround(Tuple3 eye, Tuple3 ray)
	{
		if(Math.abs(ray.coordZ()) < EPSILON)
			return null;

		double t = -eye.coordZ() / ray.coordZ();

		if(t < 0)
			return null;

		return offset(eye, ray, t);
	}

	/** Projects q onto the plane through o with normal n, along n */
	public static Point32 projectPoint(Tuple3 q, Tuple3 o, Tuple3 n, boolean unused)
	{
		double t = dot(vectorBetween(o, q), n) / dot(n, n);

		return offset(q, n, -t);
	}

	public static Point32 projectPoint(Tuple3 o, Tuple3 n, Tuple3 l, Tuple3 d)
	{
		return intersectPlane(o, n, l, d);
	}

	public static Point32 projectPointOntoPlane(Point32 q, Tuple3 o, Vector3 n, boolean unused)
	{
		return projectPoint(q, o, n, unused);
	}

	/** The part of v in the plane with normal n (v less its component along n) */
	public static Vector3 projectOntoPlane(Vector3 v, Vector3 n, boolean unused)
	{
		Vector3 r = new Vector3(n);
		r.scale(-v.dot(n) / n.dot(n));
		r.add(v);
		return r;
	}

	/** Projects q onto the plane through o with normal n */
	public static Point3f projectOntoPlane(Point3f o, Point3f q, Vector3f n, boolean unused)
	{
		return new Point3f(projectPoint(new Point32(q), new Point32(o), new Vector3(n), unused));
	}

	/**
	 * The point of the line through p along u nearest the line through q along v; for parallel lines the
	 * point of the first line nearest q. With forward, the point is not taken behind p.
	 */
	public static Point32 closestPoint(Tuple3 p, Tuple3 u, Tuple3 q, Tuple3 v, boolean forward)
	{
		Vector3 w = vectorBetween(q, p);

		double a = dot(u, u);
		double b = dot(u, v);
		double c = dot(v, v);
		double d = dot(u, w);
		double e = dot(v, w);

		double denom = a * c - b * b;

		double t = Math.abs(denom) < EPSILON * a * c ? -d / a : (b * e - c * d) / denom;

		if(forward && t < 0)
			t = 0;

		return offset(p, u, t);
	}

	public static Point32 closestPoint(Tuple3 p, Tuple3 u, Tuple3 q, Tuple3 v)
	{
		return closestPoint(p, u, q, v, false);
	}

	/**
	 * Where the line through p along u crosses the line through q along v (the point of the first nearest
	 * the second); null for parallel lines, and with bounded also when it falls outside either segment.
	 */
	public static Point32 intersectPoint(Tuple3 p, Tuple3 u, Tuple3 q, Tuple3 v, boolean bounded)
	{
		Vector3 w = vectorBetween(q, p);

		double a = dot(u, u);
		double b = dot(u, v);
		double c = dot(v, v);
		double d = dot(u, w);
		double e = dot(v, w);

		double denom = a * c - b * b;

		if(Math.abs(denom) < EPSILON * a * c)
			return null;

		double t = (b * e - c * d) / denom;
		double s = (a * e - b * d) / denom;

		if(bounded && (t < 0 || t > 1 || s < 0 || s > 1))
			return null;

		return offset(p, u, t);
	}

	public static Point32 intersectLines(Tuple3 p, Tuple3 u, Tuple3 q, Tuple3 v, boolean bounded)
	{
		return intersectPoint(p, u, q, v, bounded);
	}

	/**
	 * Projects the point (x, y, z) through the eye (the origin) onto the image plane through (dx, dy, dz) with
	 * normal (nx, ny, nz) and shifts it by (ox, oy); null when the ray runs in the plane.
	 */
	public static Point32 transform(double x, double y, double z, double dx, double dy, double dz, double nx, double ny, double nz, double ox, double oy, int unused)
	{
		Point32 p = intersectPlane(new Point32(dx, dy, dz), new Vector3(nx, ny, nz), new Point32(0, 0, 0), new Vector3(x, y, z));

		if(p == null)
			return null;

		p.x += ox;
		p.y += oy;

		return p;
	}
}
