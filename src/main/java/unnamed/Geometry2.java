/*
 * Generates evenly spaced samples on unit and scaled circles in 2D and 3D, and finds the
 * circumcenter of three points. 3D work goes through a Coordinates frame: its origin and axis are
 * set, points are converted to local coordinates or sampled in the local plane, and the results
 * are mapped back to world space. The two unit-circle tables are filled once in the static block
 * with SEGMENTS samples each. intersectCircle keeps a plane hit only when it lies within r of a
 * center and packs it into a sample record.
 */
package unnamed;

import geometry.Body;
import geometry.Cursor2;
import geometry.Direction2f;
import geometry.Point2d;
import geometry.Point32;
import geometry.Point3f;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

/**
 * Circle sampling and circumcenter helpers.
 */
public class Geometry2
{
	private static final int MAX_ITER = 500;

	private static final int MAX_STEPS = 10000;

	private static final double EPSILON = 1e-6;

	/** Number of samples on the unit circle */
	public static final int SEGMENTS = 24;

	/**
	 * Filled in the static block with SEGMENTS points at angles 2πi/SEGMENTS. With 24 samples the
	 * step is 15 degrees, so index 6 is (0, 1) up to float rounding.
	 */
	public static final List<Cursor2> UNIT_CIRCLE = new ArrayList<>();

	public static final Direction2f[] UNIT_POINTS;

	static
	{
		double m = Math.PI * 2;
		
		for(int i = 0; i < SEGMENTS; ++i)
		{
			double t = m * i / SEGMENTS;
			UNIT_CIRCLE.add(new Cursor2((float)Math.cos(t), (float)Math.sin(t)));
		}
		
		// Holds the same angles as UNIT_CIRCLE, but as Direction2f values.
		UNIT_POINTS = unitPoints(SEGMENTS);
	}

	/**
	 * Returns points sampled along a unit circle.
	 */
	public static List<Cursor2> circlePoints(int count)
	{
		List<Cursor2> list = new ArrayList<>();
		
		double a;
		double tau = Math.PI * 2;
		
		for(int i = 0; i < count; ++i)
		{
			// The angles start at (1, 0), go counterclockwise and stop one step short of 2π, so no
			// point repeats. A count of zero or less yields an empty list.
			a = tau * i / count;
			list.add(new Cursor2((float)Math.cos(a), (float)Math.sin(a)));
		}
		
		return list;
	}

	public static Direction2f[] unitPoints(int count)
	{
		// A count of zero returns an empty array, while a negative count makes this allocation
		// throw NegativeArraySizeException.
		Direction2f[] out = new Direction2f[count];
		
		double a;
		double tau = Math.PI * 2;
		
		for(int i = 0; i < count; ++i)
		{
			a = tau * i / count;
			out[i] = new Direction2f((float)Math.cos(a), (float)Math.sin(a));
		}
		
		return out;
	}

	/**
	 * Returns the circle center of the three points
	 */
	public static Point32 circumcenter3(Point3f A, Point3f B, Point3f C)
	{
		Vector3 toward = Normals.fromPoints(A, B, C);

		Coordinates cf = new Coordinates();
		cf.setOriginFloat(A);
		cf.setAxis(toward, false);

		// Only local x and y are passed on and z is dropped, so the result is exact only when all
		// three points lie in the frame's xy plane.
		Point3f p1 = cf.toLocal(A);
		Point3f p2 = cf.toLocal(B);
		Point3f p3 = cf.toLocal(C);

		Point2d O = circumcenter2(new Point2d(p1.x, p1.y), new Point2d(p2.x, p2.y), new Point2d(p3.x, p3.y));

		// Collinear or nearly collinear points give null, passed through from circumcenter2.
		return O == null ? null : cf.toWorld(O.x, O.y, 0);
	}

	/**
	 * Returns the circle center of the three points
	 */
	public static Point2d circumcenter2(Point2d A, Point2d B, Point2d C)
	{
		double[] result = new double[3];

		// Only the first two slots of result are written.
		boolean b = computeCircumcenter(A.x, A.y, B.x, B.y, C.x, C.y, result);

		if(!b)
			return null;

		return new Point2d(result[0], result[1]);
	}

	/**
	 * Returns the circle center of the three points.
	 */
	private static boolean computeCircumcenter(double A1, double A2, double B1, double B2, double C1, double C2, double[] O)
	{
		double E1 = B1 - A1;
		double E2 = B2 - A2;

		double F1 = C1 - B1;
		double F2 = C2 - B2;

		double G1 = A1 - C1;
		double G2 = A2 - C2;

		double g1 = A1 * A1 + A2 * A2;
		double g2 = B1 * B1 + B2 * B2;
		double g3 = C1 * C1 + C2 * C2;

		// The magnitude of denom is twice the triangle's area. Below the absolute EPSILON
		// threshold the points count as collinear and no center is produced.
		double denom = F1 * E2 - E1 * F2;

		if(Math.abs(denom) < EPSILON)
		{
			return false;
		}

		// Example: A=(0,0), B=(2,0), C=(0,2) give g=(0,4,4) and denom = -4. So O[0] = (0 + 4·(-2)
		// + 0)/(-8) = 1 and O[1] = -(0 + 0 + 4·2)/(-8) = 1, the center (1, 1).
		O[0] = (g1 * F2 + g2 * G2 + g3 * E2) / (2 * denom);
		O[1] = -1 * (g1 * F1 + g2 * G1 + g3 * E1) / (2 * denom);

		return true;
	}

	/**
	 * Returns points around a circle
	 */
	public static List<Point32> sampleCircle3(Point32 O0, Vector3 n, double r, int steps)
	{
		List<Point32> list = new ArrayList<>();

		double a;
		double tau = Math.PI * 2;
		Coordinates ref = new Coordinates();

		ref.setOrigin(O0);
		ref.setAxis(n, true);

		for(int i = 0; i < steps; ++i)
		{
			a = tau * i / steps;
			// Each point lies at distance r from O0 in the frame's local xy plane, starting along
			// local x.
			list.add(ref.toWorld(r * Math.cos(a), r * Math.sin(a), 0));
		}

		return list;
	}

	/**
	 * Returns points around a circle
	 */
	public static List<Point3f> sampleBodyCircle(Point3f A, Body b, double r, int steps)
	{
		List<Point3f> list = new ArrayList<>();

		double a;
		double tau = Math.PI * 2;
		Coordinates ref = new Coordinates();

		ref.setOriginFloat(A);
		ref.setAxisFloat(b, true);

		for(int i = 0; i < steps; ++i)
		{
			a = tau * i / steps;

			// The same local point is mapped one world coordinate at a time, recomputing cos and
			// sin for each, and is then narrowed to float.
			double px = ref.worldX(r * Math.cos(a), r * Math.sin(a), 0);
			double py = ref.worldY(r * Math.cos(a), r * Math.sin(a), 0);
			double pz = ref.worldZ(r * Math.cos(a), r * Math.sin(a), 0);

			list.add(new Point3f((float)px, (float)py, (float)pz));
		}

		return list;
	}

	/**
	 * Builds one ring holding a single face whose vertices lie on a circle in the y = 0 plane,
	 * with every vertex using the single normal (0, 1, 0) at index 0.
	 */
	@Deprecated
	public static Mesh buildRing(float radius, int steps)
	{
		List<Point3f> locs = new ArrayList<>();

		for(Cursor2 loc : circlePoints(steps))
		{
			// Circle x is negated into world x and circle y goes to world z.
			locs.add(new Point3f(-radius * loc.x, 0, radius * loc.y));
		}

		Body[] normals = { new Body(0, 1, 0) };

		Point32[] vertices = new Point32[steps];

		for(int i = 0; i < steps; ++i)
			vertices[i] = new Point32(locs.get(i));

		Mesh mesh = new Mesh(null);

		mesh.vertices = vertices;
		mesh.normals = normals;

		mesh.rings = new ArrayList<Ring>();

		Ring ring = new Ring("");

		mesh.rings.add(ring);

		Face face = new Face();

		ring.addFace(face);

		for(int i = 0; i < steps; ++i)
		{
			face.addVertex(i);
			face.addNormal(0);
		}

		mesh.rebuild();

		return mesh;
	}

	public static double circleDistance(double x, double y, double cx, double cy, double r)
	{
		double dx = x - cx;
		double dy = y - cy;
		
		// The result is negative inside the circle, zero on it and positive outside. For example,
		// point (3, 4) against a unit circle at the origin gives 5 - 1 = 4.
		return Math.sqrt(dx * dx + dy * dy) - r;
	}

	public static TransformedSample intersectCircle(Point32 anchor, Vector3 normal, Point32 O, double r, Body color, boolean radial)
	{
		Point32 point = VectorMath.intersectPlane(O, color, anchor, normal);
		
		if(point == null)
			return null;
		
		if(radial)
		{
			// With radial set, a hit on the positive side of color as seen from anchor is
			// rejected.
			if(VectorMath.dot(point.x - anchor.x, point.y - anchor.y, point.z - anchor.z, color.x, color.y, color.z) > 0)
				return null;
		}
		
		// Hits farther than r from O are dropped, so only points inside the disc of radius r
		// around O are returned.
		if(VectorMath.distance(point, O) > r)
			return null;

		TransformedSample sample = new HitRecord();

		sample.setPosition((float)point.x, (float)point.y, (float)point.z, 0);
		// The color components are encoded into the record's color, and the position is stored as
		// floats.
		sample.setColor(ColorCode.encode(color.x, color.y, color.z, 10));

		return sample;
	}

}
