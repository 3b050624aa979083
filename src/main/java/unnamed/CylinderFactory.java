package unnamed;

import geometry.FloatPoint;

import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TriangleFanArray;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Vector3f;

/**
 * Makes the cylindrical shapes of the 3D views: a tube of a radius around a line of points, its texture wrapped
 * once around it (s) and laid along it from the first point to the last (t).
 */
public class CylinderFactory {

	/** Sides of a tube around its axis. */
	private static final int SIDES = 64;

	/** A tube around the line of points; its normals face the axis when it is seen from inside. */
	public static Shape3D create(List<FloatPoint> points, double radius, Appearance appearance, boolean inside) {
		int n = points.size();
		if (n < 2) {
			return new Shape3D(null, appearance);
		}
		Point3f[][] rings = new Point3f[n][SIDES + 1];
		Vector3f[][] normals = new Vector3f[n][SIDES + 1];
		Vector3f u = null;
		for (int i = 0; i < n; i++) {
			Vector3f axis = new Vector3f();
			axis.sub(points.get(Math.min(i + 1, n - 1)), points.get(Math.max(i - 1, 0)));
			axis.normalize();
			// keep the seam of the texture on one side: carry the first radial direction along the line
			if (u == null) {
				u = new Vector3f(Math.abs(axis.x) < 0.9f ? 1f : 0f, Math.abs(axis.x) < 0.9f ? 0f : 1f, 0f);
			}
			Vector3f v = new Vector3f();
			v.cross(axis, u);
			v.normalize();
			u.cross(v, axis);
			u.normalize();
			for (int k = 0; k <= SIDES; k++) {
				double a = 2 * Math.PI * k / SIDES;
				Vector3f r = new Vector3f();
				r.scaleAdd((float) Math.cos(a), u, r);
				r.scaleAdd((float) Math.sin(a), v, r);
				Point3f p = new Point3f(points.get(i));
				p.scaleAdd((float) radius, r, p);
				rings[i][k] = p;
				if (inside) {
					r.negate();
				}
				normals[i][k] = r;
			}
		}
		QuadArray quads = new QuadArray((n - 1) * SIDES * 4,
				GeometryArray.COORDINATES | GeometryArray.NORMALS | GeometryArray.TEXTURE_COORDINATE_2);
		int index = 0;
		for (int i = 0; i < n - 1; i++) {
			for (int k = 0; k < SIDES; k++) {
				int[][] corners = { { i, k }, { i, k + 1 }, { i + 1, k + 1 }, { i + 1, k } };
				for (int[] c : corners) {
					quads.setCoordinate(index, rings[c[0]][c[1]]);
					quads.setNormal(index, normals[c[0]][c[1]]);
					quads.setTextureCoordinate(0, index, new TexCoord2f((float) c[1] / SIDES, (float) c[0] / (n - 1)));
					index++;
				}
			}
		}
		return new Shape3D(quads, appearance);
	}

	/** A round lid of the radius about the centre, its face turned along the normal (a closed end of a tube). */
	public static Shape3D disc(Point3f centre, Vector3f normal, double radius, Appearance appearance) {
		Vector3f n = new Vector3f(normal);
		n.normalize();
		Vector3f u = new Vector3f(Math.abs(n.x) < 0.9f ? 1f : 0f, Math.abs(n.x) < 0.9f ? 0f : 1f, 0f);
		Vector3f v = new Vector3f();
		v.cross(n, u);
		v.normalize();
		u.cross(v, n);
		// the centre, then the rim counter-clockwise as seen from the side the normal points to
		TriangleFanArray fan = new TriangleFanArray(SIDES + 2, GeometryArray.COORDINATES | GeometryArray.NORMALS, new int[] { SIDES + 2 });
		fan.setCoordinate(0, centre);
		fan.setNormal(0, n);
		for (int k = 0; k <= SIDES; k++) {
			double a = 2 * Math.PI * k / SIDES;
			Point3f p = new Point3f(centre);
			p.scaleAdd((float) (radius * Math.cos(a)), u, p);
			p.scaleAdd((float) (radius * Math.sin(a)), v, p);
			fan.setCoordinate(k + 1, p);
			fan.setNormal(k + 1, n);
		}
		return new Shape3D(fan, appearance);
	}

	/** The points of the circle of the radius about the origin of the frame, in its x-y plane, counter-clockwise. */
	public static geometry.Point3f[] circle(Coordinates frame, double radius, int count) {
		geometry.Point3f[] points = new geometry.Point3f[count];
		for (int i = 0; i < count; i++) {
			double angle = 2 * Math.PI * i / count;
			points[i] = new geometry.Point3f(frame.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0));
		}
		return points;
	}

	/** The line through the points (back to the first when closed) in the colour, width (1 when 0) and appearance. */
	public static Shape3D createCylinderNode(geometry.Point3f[] points, boolean closed, Color3f color, float width,
			Appearance appearance, boolean antialias) {
		int n = points.length + (closed ? 1 : 0);
		LineStripArray strip = new LineStripArray(n, GeometryArray.COORDINATES, new int[] { n });
		for (int i = 0; i < n; i++) {
			strip.setCoordinate(i, points[i % points.length]);
		}
		Appearance lineAppearance = (Appearance) appearance.cloneNodeComponent(true);
		lineAppearance.setColoringAttributes(new ColoringAttributes(color, ColoringAttributes.SHADE_FLAT));
		lineAppearance.setLineAttributes(new LineAttributes(width > 0f ? width : 1f, LineAttributes.PATTERN_SOLID, antialias));
		return new Shape3D(strip, lineAppearance);
	}
}
