package unnamed;

import geometry.Point2d;
import geometry.Point32;
import geometry.ColorStop;
import geometry.Point3f;
import geometry.Transform;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.geometry.Text2D;
import org.jogamp.vecmath.AxisAngle4f;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Vector3f;

/**
 * The geometry of the four-corner panels: their scene parts, points read back and the fit of an image into them.
 */
public class GeometryUtil {

	/** The id of the editor that works on the scene objects in place of the views; none in this program */
	private static String activeEditor = null;

	public static String activeEditorId() {
		return activeEditor;
	}

	/**
	 * The properties of the overlay of a second panel on the first: where the centre of the second lies in the
	 * frame of the first, the ratio of their sizes and the turn of the second's x axis in the first's plane.
	 *
	 * @return null when either panel has no frame of its own
	 */
	public static PropertyMap buildOverlayProperties(Coordinates base, Coordinates otherBase, Coordinates target,
			Coordinates otherTarget, double width, double height, double otherWidth, double otherHeight, AppContext6 frame) {
		if (target == null || otherTarget == null) {
			return null;
		}
		PropertyMap result = new PropertyMap();
		Point32 offset = target.toLocal(otherTarget.getPosition());
		Vector3 axis = otherTarget.getAxisX();
		result.put("overlay.x", Double.valueOf(offset.x));
		result.put("overlay.y", Double.valueOf(offset.y));
		result.put("overlay.scale.x", Double.valueOf(otherWidth / width));
		result.put("overlay.scale.y", Double.valueOf(otherHeight / height));
		result.put("overlay.angle", Double.valueOf(Math.toDegrees(Math.atan2(
				VectorMath.dot(axis, target.getAxisY()), VectorMath.dot(axis, target.getAxisX())))));
		return result;
	}

	/**
	 * Adds the panel of the given size, centred in the frame target, to the scene: its outline (in the selected
	 * colour while one of its corners is picked), its surface, the grid of its divisions, the normal arrow and
	 * the label at its centre.
	 *
	 * @return false when the panel has no frame yet
	 */
	public static boolean addGeometry(BranchGroup scene, Coordinates base, Coordinates target, double width, double height,
			double depth, double outerWidth, double outerHeight, double outerDepth, AppearanceProvider view,
			boolean fillSurface, boolean drawGrid, boolean allowTransparency, boolean bright, Color surfaceColor,
			String centerText, boolean textured, boolean arrow, boolean labels, Color selectedColor, Color color,
			int lastIndex, String typeName, int divisions) {
		if (target == null) {
			return false;
		}
		List<Point3f> corners = target.transformPoints(0.0, 0.0, 0.0, 0.5 * width, 0.5 * height);
		List<Point3f> outline = new ArrayList<>(corners);
		outline.add(corners.get(0));
		Color lineColor = lastIndex >= 0 && selectedColor != null ? selectedColor : color;
		LineRenderer.drawPolyline(scene, outline, lineColor, typeName, false, false, view, false, false, false, null);
		if (outerWidth > width || outerHeight > height) {
			List<Point3f> outer = target.transformPoints(0.0, 0.0, 0.0, 0.5 * outerWidth, 0.5 * outerHeight);
			outer.add(outer.get(0));
			LineRenderer.drawPolyline(scene, outer, color, typeName, false, false, view, false, false, false, null);
		}
		if (fillSurface && surfaceColor != null) {
			QuadArray quad = new QuadArray(4, GeometryArray.COORDINATES);
			for (int i = 0; i < 4; i++) {
				quad.setCoordinate(i, corners.get(i));
			}
			float shade = bright ? 1f : 0.7f;
			Appearance appearance = new Appearance();
			appearance.setColoringAttributes(new ColoringAttributes(new Color3f(shade * surfaceColor.getRed() / 255f,
					shade * surfaceColor.getGreen() / 255f, shade * surfaceColor.getBlue() / 255f), ColoringAttributes.SHADE_FLAT));
			appearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0f));
			if (allowTransparency) {
				appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, 0.5f));
			}
			scene.addChild(new Shape3D(quad, appearance));
		}
		if (drawGrid && divisions > 1) {
			for (int i = 1; i < divisions; i++) {
				double u = (double) i / divisions - 0.5;
				Point32 a = target.pointAt(u * width, -0.5 * height, 0.0);
				Point32 b = target.pointAt(u * width, 0.5 * height, 0.0);
				LineRenderer.drawLine(scene, a.x, a.y, a.z, b.x, b.y, b.z, color, typeName, false, 0f, false, view, false, false, false, null);
				a = target.pointAt(-0.5 * width, u * height, 0.0);
				b = target.pointAt(0.5 * width, u * height, 0.0);
				LineRenderer.drawLine(scene, a.x, a.y, a.z, b.x, b.y, b.z, color, typeName, false, 0f, false, view, false, false, false, null);
			}
		}
		if (arrow) {
			Point32 from = target.getPosition();
			Point32 to = target.pointAt(0.0, 0.0, 0.5 * Math.min(width, height));
			LineRenderer.drawLine(scene, from.x, from.y, from.z, to.x, to.y, to.z, color, typeName, false, 0f, false, view, false, false, false, null);
		}
		if (labels && centerText != null && !centerText.isEmpty()) {
			Text2D text = new Text2D(centerText, new Color3f(1f, 1f, 1f), Font.SANS_SERIF, 12, Font.PLAIN);
			Transform3D at = new Transform3D();
			at.setTranslation(new Vector3(target.getPosition()));
			TransformGroup group = new TransformGroup(at);
			group.addChild(text);
			scene.addChild(group);
		}
		return true;
	}

	/** @return the points moved by the transform (as they are without one); null without points */
	public static List<Point3f> readVertices(List<Point3f> points, Transform transform) {
		if (points == null) {
			return null;
		}
		List<Point3f> result = new ArrayList<>();
		for (Point3f p : points) {
			Point3f q = new Point3f(p);
			if (transform != null) {
				transform.transform(q);
			}
			result.add(q);
		}
		return result;
	}

	/**
	 * Places the four anchors again as the rectangle of the edge lengths centred at the origin, in the plane of
	 * the normal, its first edge across the up direction, lifted by the offset along the normal.
	 */
	public static void updateAnchors(Vector3 normal, Point32 origin, Vector3 up, List<Point3f> anchors,
			double firstEdge, double secondEdge, double offset) {
		Vector3 u = VectorMath.cross(up, normal);
		u.normalize();
		Vector3 v = VectorMath.cross(normal, u);
		v.normalize();
		double[][] signs = { { -0.5, -0.5 }, { 0.5, -0.5 }, { 0.5, 0.5 }, { -0.5, 0.5 } };
		for (int i = 0; i < anchors.size() && i < 4; i++) {
			double a = signs[i][0] * firstEdge;
			double b = signs[i][1] * secondEdge;
			anchors.get(i).set((float) (origin.x + a * u.x + b * v.x + offset * normal.x),
					(float) (origin.y + a * u.y + b * v.y + offset * normal.y),
					(float) (origin.z + a * u.z + b * v.z + offset * normal.z));
		}
	}

	/**
	 * Fits the image, each pixel pixelSize meters, into the area of the frame: scaled down to the outer half size
	 * (fit mode 0 keeps the image size when it fits, any other always scales it to the area), no smaller than the
	 * inner half size when one is given; the corners of the fitted image become the border vertices.
	 *
	 * @return false when the image has no size
	 */
	public static boolean fitImageToArea(BufferedImage image, double pixelSize, Coordinates sceneTransform, int fitMode,
			Coordinates localTransform, List<Point3f> borderVertices, double width, double height, double z,
			Point2d outerSize, Point2d innerSize) {
		double halfWidth = 0.5 * image.getWidth() * pixelSize;
		double halfHeight = 0.5 * image.getHeight() * pixelSize;
		if (!(halfWidth > 0) || !(halfHeight > 0)) {
			return false;
		}
		double scale = Math.min(outerSize.x / halfWidth, outerSize.y / halfHeight);
		if (fitMode == 0) {
			scale = Math.min(scale, 1.0);
		}
		if (innerSize != null) {
			scale = Math.max(scale, Math.max(innerSize.x / halfWidth, innerSize.y / halfHeight));
		}
		borderVertices.clear();
		borderVertices.addAll(localTransform.transformPoints(0.0, 0.0, z, scale * halfWidth, scale * halfHeight));
		return true;
	}

	/** Adds the x, y and z axes of the frame, of the length, in red, green and blue (in the colour when one is given). */
	public static void addAxes(BranchGroup scene, AppearanceProvider view, Coordinates frame, double length, int width,
			String label, Color color, boolean zoomingOut, boolean rotating, String bias) {
		Point32 o = frame.getPosition();
		Color[] colors = { Color.red, Color.green, Color.blue };
		for (int i = 0; i < 3; i++) {
			Point32 e = frame.toWorld(i == 0 ? length : 0.0, i == 1 ? length : 0.0, i == 2 ? length : 0.0);
			LineRenderer.drawLine(scene, o.x, o.y, o.z, e.x, e.y, e.z, color != null ? color : colors[i], label, false,
					width, false, view, zoomingOut, rotating, false, bias);
		}
	}

	/**
	 * The points of an arc of the given radius around the centre: it starts at the direction from and
	 * sweeps the angle (radians) to each side of it, about the axis normal to from and to (the y axis when
	 * they are parallel). Closed puts the centre first, for a wedge. Null when from has no length.
	 */
	public static Point3f[] createArc(Point3f center, boolean closed, geometry.Body from, geometry.Body to, float angle,
			float radius, int segments) {
		if (from.length() == 0.0f) {
			return null;
		}
		Vector3f start = new Vector3f(from);
		start.normalize();
		Vector3f axis = new Vector3f();
		axis.cross(from, to);
		if (axis.length() < 1.0e-6f) {
			axis.set(0.0f, 1.0f, 0.0f);
		}
		axis.normalize();
		List<Point3f> points = new ArrayList<>();
		if (closed) {
			points.add(new Point3f(center));
		}
		Transform3D rotation = new Transform3D();
		for (int i = 0; i <= segments; i++) {
			rotation.set(new AxisAngle4f(axis, -angle + 2.0f * angle * i / segments));
			Vector3f v = new Vector3f(start);
			rotation.transform(v);
			Point3f p = new Point3f(center);
			p.scaleAdd(radius, v, center);
			points.add(p);
		}
		return points.toArray(new Point3f[0]);
	}

	/** A line through the points in the colour; closed joins the last point to the first. */
	public static GeometryArray createOutline(Point3f[] points, boolean closed, ColorStop color, float width) {
		int count = closed ? points.length + 1 : points.length;
		LineStripArray lines = new LineStripArray(count, GeometryArray.COORDINATES | GeometryArray.COLOR_3,
				new int[] { count });
		for (int i = 0; i < count; i++) {
			lines.setCoordinate(i, points[i % points.length]);
			lines.setColor(i, color);
		}
		return lines;
	}
}
