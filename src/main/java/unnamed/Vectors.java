package unnamed;

import geometry.Body;
import geometry.Coordinate;
import geometry.Matrix3d;
import geometry.Point2d;
import geometry.Point32;
import geometry.Point3f;
import geometry.Quat4;
import geometry.Transform;
import geometry.Transform2;
import geometry.Tuple3;
import geometry.Vector3;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/**
 * Transforms: making, combining, inverting, applying, reading and writing them.
 * Products run left to right as written: multiply(a, b) applies b first, then a.
 */
public class Vectors
{
	// ---------------------------------------------------------------- making

	public static Transform2 identity()
	{
		return new Transform2();
	}

	public static Transform newMatrix()
	{
		return new Transform();
	}

	public static Transform2 newTransform()
	{
		return new Transform2();
	}

	public static Transform2 createTransform()
	{
		return new Transform2();
	}

	/** The transform taking local points to the world: the axes as columns, the origin as translation */
	public static Transform2 toTransform(Tuple3 x, Tuple3 y, Tuple3 z, Tuple3 origin)
	{
		Transform2 m = new Transform2();

		m.setColumn(0, x.coordX(), x.coordY(), x.coordZ(), 0);
		m.setColumn(1, y.coordX(), y.coordY(), y.coordZ(), 0);
		m.setColumn(2, z.coordX(), z.coordY(), z.coordZ(), 0);
		m.setColumn(3, origin.coordX(), origin.coordY(), origin.coordZ(), 1);

		return m;
	}

	public static Transform2 toTransform(Point32 origin, Vector3 x, Vector3 y, Vector3 z)
	{
		return toTransform(x, y, z, origin);
	}

	public static Transform2 createFrame(Coordinate origin, Vector3 x, Vector3 y, Vector3 z)
	{
		return toTransform(x, y, z, origin);
	}

	/**
	 * The view transform of an eye at (ex, ey, ez) looking at (cx, cy, cz) with the up direction
	 * (ux, uy, uz), turned by roll (radians) about the line of sight and scaled by (sx, sy, sz).
	 */
	public static Transform3 buildTransform(double ex, double ey, double ez, double roll, double sx, double sy, double sz,
			double cx, double cy, double cz, double ux, double uy, double uz)
	{
		// back points from the center to the eye, as the view's z axis
		Vector3 back = new Vector3(ex - cx, ey - cy, ez - cz);
		back.normalize();

		Vector3 right = VectorMath.cross(new Vector3(ux, uy, uz), back);
		right.normalize();

		Vector3 up = VectorMath.cross(back, right);

		Transform3 view = new Transform3();
		view.setRow(0, right.x, right.y, right.z, -(right.x * ex + right.y * ey + right.z * ez));
		view.setRow(1, up.x, up.y, up.z, -(up.x * ex + up.y * ey + up.z * ez));
		view.setRow(2, back.x, back.y, back.z, -(back.x * ex + back.y * ey + back.z * ez));

		Transform3 m = new Transform3();
		m.rotZ(roll);

		Transform3 s = new Transform3();
		s.m00 = sx;
		s.m11 = sy;
		s.m22 = sz;

		m.mul(s);
		m.mul(view);

		return m;
	}

	/** The rotation by angle (radians) about the axis through the center */
	public static Transform createRotation(Body axis, double angle, Point3f center)
	{
		Transform m = new Transform();

		m.set(new AxisAngle4d(axis.x, axis.y, axis.z, angle));

		// keep the center in place: t = c - R c
		Point32 c = new Point32(center);
		Point32 rc = new Point32(center);
		m.transform(rc);

		m.m03 = c.x - rc.x;
		m.m13 = c.y - rc.y;
		m.m23 = c.z - rc.z;

		return m;
	}

	public static Transform createRotationAt(Vector3 axis, double angle, Point32 center)
	{
		return createRotation(new Body(axis), angle, new Point3f(center));
	}

	// ---------------------------------------------------------------- combining

	public static Transform multiply(Transform[] list)
	{
		Transform m = new Transform();

		for(Transform t : list)
			m.mul(t);

		return m;
	}

	public static Transform combine(Transform[] list)
	{
		return multiply(list);
	}

	public static Transform3 multiply(Transform3[] list)
	{
		return multiply((Object[])list);
	}

	/** The product of double or single precision matrices (a null one counts as the identity) */
	public static Transform3 multiply(Object[] list)
	{
		Transform3 m = new Transform3();

		for(Object t : list)
			if(t != null)
				m.mul(t instanceof Matrix4f ? new Matrix4d((Matrix4f)t) : (Matrix4d)t);

		return m;
	}

	public static Transform2 multiply(Transform2[] list)
	{
		Transform2 m = new Transform2();

		for(Transform2 t : list)
			m.mul(t);

		return m;
	}

	public static Transform2 compose(Transform2[] list)
	{
		return multiply(list);
	}

	// ---------------------------------------------------------------- inverting

	public static Transform invert(Transform m)
	{
		Transform r = new Transform(m);
		r.invert();
		return r;
	}

	public static Transform2 invert(Transform2 m)
	{
		Transform2 r = new Transform2(m);
		r.invert();
		return r;
	}

	public static Transform2 inverse(Transform2 m)
	{
		return invert(m);
	}

	public static Matrix3d invert(Matrix3d m)
	{
		Matrix3d r = new Matrix3d(m);
		r.invert();
		return r;
	}

	/** The rotation taking the orientation of a to that of b */
	public static AxisAngle4d rotationBetween(Transform2 a, Transform2 b)
	{
		Transform r = new Transform(b);
		r.mul(invert(new Transform(a)));

		AxisAngle4d rot = new AxisAngle4d();
		rot.set(r);
		return rot;
	}

	/** The shortest rotation turning the direction of a into that of b */
	public static Quat4 rotationBetween(Vector3 a, Vector3 b)
	{
		Vector3 axis = VectorMath.cross(a, b);

		double angle = a.angle(b);

		// opposite directions: any axis perpendicular to a gives the half turn
		if(axis.length() == 0 && angle > 0)
		{
			axis = VectorMath.cross(a, new Vector3(1, 0, 0));
			if(axis.length() == 0)
				axis = VectorMath.cross(a, new Vector3(0, 1, 0));
		}

		Quat4 q = new Quat4();

		if(axis.length() > 0)
			q.set(new AxisAngle4d(axis.x, axis.y, axis.z, angle));

		return q;
	}

	/** Turns v about the axis by the angle (radians) */
	public static Vector3 rotate(Vector3 v, Vector3 axis, double angle)
	{
		Vector3 r = new Vector3(axis);
		r.normalize();
		r.scale(angle);

		return VectorMath.rotate(r, v);
	}

	/** Rotation angles about x, y and z (radians) of the rotation part, for R = Rz Ry Rx */
	public static double[] eulerAngles(Transform m)
	{
		double ry = Math.asin(-Math.max(-1, Math.min(1, m.m20)));
		double rx = Math.atan2(m.m21, m.m22);
		double rz = Math.atan2(m.m10, m.m00);

		return new double[] { rx, ry, rz };
	}

	// ---------------------------------------------------------------- applying

	public static double transformX(double x, double y, double z, double w, Matrix4d m)
	{
		return m.m00 * x + m.m01 * y + m.m02 * z + m.m03 * w;
	}

	public static double transformY(double x, double y, double z, double w, Matrix4d m)
	{
		return m.m10 * x + m.m11 * y + m.m12 * z + m.m13 * w;
	}

	public static double transformZ(double x, double y, double z, double w, Matrix4d m)
	{
		return m.m20 * x + m.m21 * y + m.m22 * z + m.m23 * w;
	}

	/** The direction v turned by m (no translation) */
	public static Vector3 transformVector(Vector3 v, Transform2 m)
	{
		return new Vector3(transformX(v.x, v.y, v.z, 0, m), transformY(v.x, v.y, v.z, 0, m), transformZ(v.x, v.y, v.z, 0, m));
	}

	public static Point32 transformPoint(Point32 p, Transform2 m)
	{
		return new Point32(transformX(p.x, p.y, p.z, 1, m), transformY(p.x, p.y, p.z, 1, m), transformZ(p.x, p.y, p.z, 1, m));
	}

	/** Sets p to the unit direction of the angles (azimuth from x in the xy plane, elevation above it) */
	public static void setFromAngles(double azimuth, double elevation, Point32 p)
	{
		double c = Math.cos(elevation);

		p.set(c * Math.cos(azimuth), c * Math.sin(azimuth), Math.sin(elevation));
	}

	/** Sets p to the unit direction of the polar coordinates (x = phi about z, y = theta from z) */
	public static void sphericalToCartesian(Point2d polar, Point32 p)
	{
		double s = Math.sin(polar.y);

		p.set(s * Math.cos(polar.x), s * Math.sin(polar.x), Math.cos(polar.y));
	}

	// ---------------------------------------------------------------- text and streams

	/** The matrix as a JSON array of its rows */
	public static String format(Matrix4d m)
	{
		StringBuilder sb = new StringBuilder("[");

		for(int i = 0; i < 4; ++i)
		{
			sb.append(i == 0 ? "[" : ",[");

			for(int j = 0; j < 4; ++j)
				sb.append(j == 0 ? "" : ",").append(m.getElement(i, j));

			sb.append(']');
		}

		return sb.append(']').toString();
	}

	/** Reads the 16 numbers of a matrix, row by row, whatever separates them */
	public static Transform load(Path path)
	{
		try
		{
			return parse(Files.readString(path));
		}
		catch(IOException | NumberFormatException ex)
		{
			Log.logger.error(ex.getMessage(), ex);
			return null;
		}
	}

	/** Reads the 16 numbers of a matrix, row by row, whatever separates them (null when there are not 16) */
	public static Transform parse(String text)
	{
		String[] v = text.trim().split("[\\s,;\\[\\]]+");
		Transform m = new Transform();
		int k = 0;

		for(String s : v)
		{
			if(s.isEmpty())
				continue;

			double d = Double.parseDouble(s);
			if(k < 16)
				m.setElement(k / 4, k % 4, d);
			++k;
		}

		return k == 16 ? m : null;
	}

	/** The matrix as four lines "row0 v0 v1 v2 v3" .. "row3 ..." (read back by parseRow) */
	public static String toText(Matrix4d m)
	{
		StringBuilder sb = new StringBuilder();

		for(int i = 0; i < 4; ++i)
		{
			sb.append(i == 0 ? "row" : "\nrow").append(i);

			for(int j = 0; j < 4; ++j)
				sb.append(' ').append(m.getElement(i, j));
		}

		return sb.toString();
	}

	/** Sets a row from "key v0 v1 v2 v3", the row number being the key's last digit */
	public static void parseRow(String[] args, Transform2 m)
	{
		String key = args[0];
		int row = key.charAt(key.length() - 1) - '0';

		for(int j = 0; j < 4; ++j)
			m.setElement(row, j, Double.parseDouble(args[j + 1]));
	}

	/** Writes the 16 elements, row by row */
	public static void write(Matrix4d m, DataOutputStream out) throws IOException
	{
		for(int i = 0; i < 4; ++i)
			for(int j = 0; j < 4; ++j)
				out.writeFloat((float)m.getElement(i, j));
	}

	/** Reads what write wrote (doubles when asked) */
	public static Transform2 read(DataInputStream in, boolean doubles) throws IOException
	{
		Transform2 m = new Transform2();

		for(int i = 0; i < 4; ++i)
			for(int j = 0; j < 4; ++j)
				m.setElement(i, j, doubles ? (float)in.readDouble() : in.readFloat());

		return m;
	}
}
