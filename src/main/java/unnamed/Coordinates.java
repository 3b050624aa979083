package unnamed;

import geometry.Body;
import geometry.Coordinate;
import geometry.Direction;
import geometry.Location;
import geometry.Point32;
import geometry.Point3f;
import geometry.Transform2;
import geometry.Tuple3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A local frame: an origin and three unit axes at right angles (x, y and the normal z).
 * Converts points and vectors between the world and the frame.
 */
public class Coordinates
{
	private final Point32 origin = new Point32();

	private final Vector3 axisX = new Vector3(1, 0, 0);

	private final Vector3 axisY = new Vector3(0, 1, 0);

	private final Vector3 axisZ = new Vector3(0, 0, 1);

	public Coordinates()
	{
	}

	public Coordinates(Coordinates c)
	{
		copyFrom(c);
	}

	/** The frame whose axes are the matrix columns and whose origin is its translation */
	public Coordinates(Transform2 m)
	{
		origin.set(m.m03, m.m13, m.m23);
		setAxes(new Vector3(m.m00, m.m10, m.m20), new Vector3(m.m01, m.m11, m.m21), false, false);
	}

	public void copyFrom(Coordinates c)
	{
		origin.set(c.origin);
		axisX.set(c.axisX);
		axisY.set(c.axisY);
		axisZ.set(c.axisZ);
	}

	/** The frame as text: the origin, then the x, y and z axes, twelve numbers apart by spaces */
	public String serialize()
	{
		StringBuilder text = new StringBuilder();
		for (Tuple3d t : new Tuple3d[] { origin, axisX, axisY, axisZ })
		{
			text.append(text.length() == 0 ? "" : " ").append(t.x).append(' ').append(t.y).append(' ').append(t.z);
		}
		return text.toString();
	}

	/** Takes the frame from the text serialize wrote */
	public void parse(String text)
	{
		String[] v = text.trim().split("\\s+");
		Tuple3d[] parts = { origin, axisX, axisY, axisZ };
		for (int i = 0; i < parts.length; i++)
		{
			parts[i].set(Double.parseDouble(v[3 * i]), Double.parseDouble(v[3 * i + 1]), Double.parseDouble(v[3 * i + 2]));
		}
	}

	public Coordinates build()
	{
		return new Coordinates(this);
	}

	// ---------------------------------------------------------------- origin

	public void setOrigin(Tuple3d p)
	{
		origin.set(p);
	}

	public void setOrigin(Tuple3f p)
	{
		origin.set(p);
	}

	public void setOriginFloat(Point3f p)
	{
		origin.set(p);
	}

	public void setFloatOrigin(Tuple3f p)
	{
		origin.set(p);
	}

	public void setLocation(Tuple3f p)
	{
		origin.set(p);
	}

	public void setPosition(Tuple3d p)
	{
		origin.set(p);
	}

	public void setTranslation(Tuple3d p)
	{
		origin.set(p);
	}

	public void setFrom(Point32 p)
	{
		origin.set(p);
	}

	/** Moves the origin by (dx, dy, dz) */
	public void translate(double dx, double dy, double dz)
	{
		origin.x += dx;
		origin.y += dy;
		origin.z += dz;
	}

	public Location getOrigin()
	{
		return new Location(origin);
	}

	public Point32 getPosition()
	{
		return new Point32(origin);
	}

	public Point3f getCenter()
	{
		return new Point3f(origin);
	}

	public Coordinate getAnchor()
	{
		return new Coordinate(origin);
	}

	public Point3f getLocation()
	{
		return new Point3f(origin);
	}

	// ---------------------------------------------------------------- axes

	/** Two unit vectors at right angles to n and to each other, (u, v, n) right-handed */
	public static Vector3[] perpendicularBasis(Vector3 n, boolean unused)
	{
		Vector3 z = new Vector3(n);
		z.normalize();

		// start from the world axis least aligned with n
		Vector3 a = Math.abs(z.x) < 0.9 ? new Vector3(1, 0, 0) : new Vector3(0, 1, 0);

		Vector3 v = new Vector3();
		v.cross(z, a);
		v.normalize();

		Vector3 u = new Vector3();
		u.cross(v, z);

		return new Vector3[] { u, v };
	}

	/** Makes n (normalized) the z axis and completes the frame */
	public void setAxis(Tuple3 n, boolean unused)
	{
		axisZ.set(n.coordX(), n.coordY(), n.coordZ());
		axisZ.normalize();

		Vector3[] b = perpendicularBasis(axisZ, unused);

		axisX.set(b[0]);
		axisY.set(b[1]);
	}

	public void setAxisFloat(Body n, boolean unused)
	{
		setAxis(n, unused);
	}

	public void setNormal(Vector3 n, boolean unused)
	{
		setAxis(n, unused);
	}

	public void setDirection(Vector3 n, boolean unused)
	{
		setAxis(n, unused);
	}

	public void setZAxis(Tuple3 n, boolean unused)
	{
		setAxis(n, unused);
	}

	/** Makes x the x axis and puts y in the xy plane (both normalized, z = x cross y) */
	public void setAxes(Tuple3 x, Tuple3 y, boolean unused1, boolean unused2)
	{
		axisX.set(x.coordX(), x.coordY(), x.coordZ());
		axisX.normalize();

		Vector3 b = new Vector3(y.coordX(), y.coordY(), y.coordZ());

		axisZ.cross(axisX, b);
		axisZ.normalize();

		axisY.cross(axisZ, axisX);
	}

	public void alignAxes(Vector3 x, Vector3 y, boolean unused1, boolean unused2)
	{
		setAxes(x, y, unused1, unused2);
	}

	public void setFrame(Vector3 x, Vector3 y, boolean unused1, boolean unused2)
	{
		setAxes(x, y, unused1, unused2);
	}

	/** A copy moved to the origin o and turned to the normal n, keeping x as near as it can */
	/** A copy placed at o with its normal along n */
	public Coordinates withDirection(Coordinate o, Vector3 n)
	{
		return withOriginAndNormal(new Point32(o), n);
	}

	public Coordinates withOriginAndNormal(Point32 o, Vector3 n)
	{
		Coordinates c = new Coordinates(this);
		c.setOrigin(o);

		Vector3 x = VectorMath.projectOntoPlane(axisX, n, false);

		if(x.length() < 1e-9)
			c.setAxis(n, false);
		else
			c.setAxes(x, VectorMath.cross(n, x), false, false);

		return c;
	}

	/** The point the frame turns about when it is re-placed (its origin) */
	public Point32 getRotation()
	{
		return new Point32(origin);
	}

	public Coordinates reposition(Point32 o, Vector3 n)
	{
		return withOriginAndNormal(o, n);
	}

	/** Turns the frame over: z and x change sign */
	public void reverse()
	{
		axisX.negate();
		axisZ.negate();
	}

	public Vector3 getAxisX()
	{
		return new Vector3(axisX);
	}

	public Vector3 getAxisY()
	{
		return new Vector3(axisY);
	}

	public Vector3 getAxisZ()
	{
		return new Vector3(axisZ);
	}

	public Vector3 getVectorX()
	{
		return getAxisX();
	}

	public Vector3 getVectorY()
	{
		return getAxisY();
	}

	public Vector3 getVectorZ()
	{
		return getAxisZ();
	}

	public Vector3 getFirstAxis()
	{
		return getAxisX();
	}

	public Vector3 getSecondAxis()
	{
		return getAxisY();
	}

	public Vector3 getThirdAxis()
	{
		return getAxisZ();
	}

	public Vector3 getNormal()
	{
		return getAxisZ();
	}

	public Vector3 getAxis()
	{
		return getAxisZ();
	}

	public Vector3 getRight()
	{
		return getAxisX();
	}

	/** The up direction of a view frame (y) */
	public Vector3 getEye()
	{
		return getAxisY();
	}

	/** The viewing direction of a view frame (z) */
	public Body getDirection()
	{
		return getBodyZ();
	}

	public Direction getUp()
	{
		return new Direction(axisY);
	}

	public Direction getViewDirection()
	{
		return new Direction(axisZ);
	}

	public Body getBodyX()
	{
		return new Body(axisX);
	}

	public Body getBodyY()
	{
		return new Body(axisY);
	}

	public Body getBodyZ()
	{
		return new Body(axisZ);
	}

	public Body getBody()
	{
		return getBodyZ();
	}

	public Body getXAxis()
	{
		return getBodyX();
	}

	public Body getYAxis()
	{
		return getBodyY();
	}

	public Body getZAxis()
	{
		return getBodyZ();
	}

	// ---------------------------------------------------------------- world to local

	public double toLocalX(double x, double y, double z)
	{
		return (x - origin.x) * axisX.x + (y - origin.y) * axisX.y + (z - origin.z) * axisX.z;
	}

	public double toLocalY(double x, double y, double z)
	{
		return (x - origin.x) * axisY.x + (y - origin.y) * axisY.y + (z - origin.z) * axisY.z;
	}

	public double toLocalZ(double x, double y, double z)
	{
		return (x - origin.x) * axisZ.x + (y - origin.y) * axisZ.y + (z - origin.z) * axisZ.z;
	}

	public double toLocalX(Tuple3 p)
	{
		return toLocalX(p.coordX(), p.coordY(), p.coordZ());
	}

	public double toLocalY(Tuple3 p)
	{
		return toLocalY(p.coordX(), p.coordY(), p.coordZ());
	}

	public double toLocalZ(Tuple3 p)
	{
		return toLocalZ(p.coordX(), p.coordY(), p.coordZ());
	}

	public double localX(double x, double y, double z)
	{
		return toLocalX(x, y, z);
	}

	public double localY(double x, double y, double z)
	{
		return toLocalY(x, y, z);
	}

	public double localX(Tuple3 p)
	{
		return toLocalX(p);
	}

	public double localY(Tuple3 p)
	{
		return toLocalY(p);
	}

	public double localX(double[] p)
	{
		return toLocalX(p[0], p[1], p[2]);
	}

	public double localY(double[] p)
	{
		return toLocalY(p[0], p[1], p[2]);
	}

	public double localZ(double[] p)
	{
		return toLocalZ(p[0], p[1], p[2]);
	}

	public double evalX(double[] p)
	{
		return localX(p);
	}

	public double evalY(double[] p)
	{
		return localY(p);
	}

	public double zCoordinate(double[] p)
	{
		return localZ(p);
	}

	public double projectX(Tuple3 p)
	{
		return toLocalX(p);
	}

	public double projectY(Tuple3 p)
	{
		return toLocalY(p);
	}

	public double projectZ(Tuple3 p)
	{
		return toLocalZ(p);
	}

	public double horizontalOf(Tuple3 p)
	{
		return toLocalX(p);
	}

	public double positionOf(Tuple3 p)
	{
		return toLocalX(p);
	}

	public double verticalOf(Tuple3 p)
	{
		return toLocalY(p);
	}

	public double layerOf(Tuple3 p)
	{
		return toLocalZ(p);
	}

	public double localDepth(Tuple3 p)
	{
		return toLocalZ(p);
	}

	/** Signed distance of (x, y, z) from the xy plane of the frame */
	public double planeDistance(double x, double y, double z)
	{
		return toLocalZ(x, y, z);
	}

	public double evaluate(double x, double y, double z)
	{
		return toLocalZ(x, y, z);
	}

	public Point32 toLocal(Point32 p)
	{
		return new Point32(toLocalX(p), toLocalY(p), toLocalZ(p));
	}

	public Point3f toLocal(Point3f p)
	{
		return new Point3f((float)toLocalX(p), (float)toLocalY(p), (float)toLocalZ(p));
	}

	/** The world direction (x, y, z) along the axes of the frame */
	public Vector3 toLocal(double x, double y, double z)
	{
		return new Vector3(x * axisX.x + y * axisX.y + z * axisX.z, x * axisY.x + y * axisY.y + z * axisY.z,
				x * axisZ.x + y * axisZ.y + z * axisZ.z);
	}

	public Point32 transformPoint(double x, double y, double z)
	{
		return new Point32(toLocalX(x, y, z), toLocalY(x, y, z), toLocalZ(x, y, z));
	}

	// ---------------------------------------------------------------- local to world

	public double worldX(double x, double y, double z)
	{
		return origin.x + x * axisX.x + y * axisY.x + z * axisZ.x;
	}

	public double worldY(double x, double y, double z)
	{
		return origin.y + x * axisX.y + y * axisY.y + z * axisZ.y;
	}

	public double worldZ(double x, double y, double z)
	{
		return origin.z + x * axisX.z + y * axisY.z + z * axisZ.z;
	}

	public double pointX(double x, double y, double z)
	{
		return worldX(x, y, z);
	}

	public double pointY(double x, double y, double z)
	{
		return worldY(x, y, z);
	}

	public Point32 toWorld(double x, double y, double z)
	{
		return new Point32(worldX(x, y, z), worldY(x, y, z), worldZ(x, y, z));
	}

	public Point32 pointAt(double x, double y, double z)
	{
		return toWorld(x, y, z);
	}

	public Point32 toCoordinate(double x, double y, double z)
	{
		return toWorld(x, y, z);
	}

	public Point32 toGlobal(double x, double y, double z)
	{
		return toWorld(x, y, z);
	}

	public Point32 toGlobalPoint(double x, double y, double z)
	{
		return toWorld(x, y, z);
	}

	/** The world direction of the local vector (x, y, z) */
	public Vector3 localToWorld(double x, double y, double z)
	{
		return new Vector3(x * axisX.x + y * axisY.x + z * axisZ.x, x * axisX.y + y * axisY.y + z * axisZ.y,
				x * axisX.z + y * axisY.z + z * axisZ.z);
	}

	public Vector3 toGlobalVector(double x, double y, double z)
	{
		return localToWorld(x, y, z);
	}

	public Vector3 transformVector(double x, double y, double z)
	{
		return localToWorld(x, y, z);
	}

	/** Whether the other frame lies in this one's plane: normals within the angle (radians), its origin within the distance */
	public boolean isAligned(Coordinates other, double angleTolerance, double distanceTolerance)
	{
		double angle = getAxisZ().angle(other.getAxisZ());
		Point32 o = other.getPosition();
		return Math.min(angle, Math.PI - angle) <= angleTolerance && Math.abs(planeDistance(o.x, o.y, o.z)) <= distanceTolerance;
	}

	/** The length of the vector (x, y, z): the frame keeps lengths */
	public double vectorLength(double x, double y, double z)
	{
		return Math.sqrt(x * x + y * y + z * z);
	}

	/** The corners of the rectangle of half sizes (hw, hh) about the local point (x, y, z), in the world */
	public List<Point3f> transformPoints(double x, double y, double z, double hw, double hh)
	{
		List<Point3f> list = new ArrayList<>();

		list.add(new Point3f(toWorld(x - hw, y - hh, z)));
		list.add(new Point3f(toWorld(x + hw, y - hh, z)));
		list.add(new Point3f(toWorld(x + hw, y + hh, z)));
		list.add(new Point3f(toWorld(x - hw, y + hh, z)));

		return list;
	}

	/** The matrix taking local points to the world (axes as columns, origin as translation) */
	public Transform3 getTransform()
	{
		Transform3 m = new Transform3();

		m.setColumn(0, axisX.x, axisX.y, axisX.z, 0);
		m.setColumn(1, axisY.x, axisY.y, axisY.z, 0);
		m.setColumn(2, axisZ.x, axisZ.y, axisZ.z, 0);
		m.setColumn(3, origin.x, origin.y, origin.z, 1);

		return m;
	}

	public Transform2 toTransform()
	{
		return new Transform2(getTransform());
	}

	/**
	 * Where the ray meets the rectangle of the frame: centred on the origin, width along the x axis,
	 * height along the y axis, in the plane of both.
	 *
	 * @param twoSided false to take only hits from the side the z axis points to
	 * @return the hit with its point and the z axis as normal, or null
	 */
	public TransformedSample intersectRay(Point32 origin, Vector3 direction, boolean twoSided, double width, float height)
	{
		double d = direction.dot(axisZ);
		if (d == 0.0d || (!twoSided && d > 0.0d))
			return null;
		Point3f o = getOrigin();
		double t = ((o.x - origin.x) * axisZ.x + (o.y - origin.y) * axisZ.y + (o.z - origin.z) * axisZ.z) / d;
		if (t < 0.0d)
			return null;
		Point32 hit = new Point32(origin.x + t * direction.x, origin.y + t * direction.y, origin.z + t * direction.z);
		Vector3 r = new Vector3(hit.x - o.x, hit.y - o.y, hit.z - o.z);
		if (Math.abs(r.dot(axisX)) > width / 2 || Math.abs(r.dot(axisY)) > Math.abs(height) / 2)
			return null;
		TransformedSample sample = new TransformedSample();
		sample.setPoint(hit);
		sample.setNormal(new Body(axisZ));
		return sample;
	}
}
