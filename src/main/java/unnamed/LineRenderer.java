package unnamed;

import geometry.Point2d;
import geometry.Point32;
import geometry.Point3f;

import java.awt.Color;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;

/**
 * Draws guide lines (segments and polylines) of the constraint dragger into a scene group.
 */
public class LineRenderer {

	/**
	 * How a drag from (startX, startY) to (targetX, targetY) scales a size measured from the centre to the handle:
	 * 1 plus the drag's share of the handle's offset from the centre on the screen, along that offset.
	 */
	public static double dragFactor(int startX, int startY, int targetX, int targetY, AppearanceProvider view,
			Point32 handle, Point32 center, AppContext6 frame) {
		Point2d c = view.toScreen(center);
		Point2d h = view.toScreen(handle);
		double dx = h.x - c.x;
		double dy = h.y - c.y;
		double length2 = dx * dx + dy * dy;
		if (length2 == 0) {
			return 1.0;
		}
		return 1.0 + ((targetX - startX) * dx + (targetY - startY) * dy) / length2;
	}

	/** Adds the segment (x0, y0, z0) - (x1, y1, z1) in the colour to the group; width 0 is the default width */
	public static void drawLine(Group group, double x0, double y0, double z0, double x1, double y1, double z1,
			Color color, String label, boolean flag1, float width, boolean flag2, AppearanceProvider appearance,
			boolean flag3, boolean flag4, boolean flag5, String bias) {
		LineArray line = new LineArray(2, GeometryArray.COORDINATES);
		line.setCoordinate(0, new double[] {x0, y0, z0});
		line.setCoordinate(1, new double[] {x1, y1, z1});
		group.addChild(new Shape3D(line, createAppearance(color, width)));
	}

	/** Adds the line through the points, in their order, in the colour to the group */
	public static void drawPolyline(Group group, List<Point3f> points, Color color, String label, boolean flag1,
			boolean flag2, AppearanceProvider appearance, boolean flag3, boolean flag4, boolean flag5, String bias) {
		if (points.size() < 2) {
			return;
		}
		LineStripArray strip = new LineStripArray(points.size(), GeometryArray.COORDINATES, new int[] {points.size()});
		for (int i = 0; i < points.size(); i++) {
			strip.setCoordinate(i, points.get(i));
		}
		group.addChild(new Shape3D(strip, createAppearance(color, 0f)));
	}

	/**
	 * The line through the points (back to the first when closed), raised by the offset along z, in the colour,
	 * width and line pattern; drawn over the scene when overlay is set. Null under two points.
	 */
	public static Shape3D createPolyline(List<Point3f> points, boolean closed, boolean overlay, float zOffset, Color3f color,
			float width, int pattern) {
		if (points == null || points.size() < 2) {
			return null;
		}
		int n = points.size() + (closed ? 1 : 0);
		LineStripArray strip = new LineStripArray(n, GeometryArray.COORDINATES, new int[] {n});
		for (int i = 0; i < n; i++) {
			Point3f p = points.get(i % points.size());
			strip.setCoordinate(i, new float[] {p.x, p.y, p.z + zOffset});
		}
		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(new ColoringAttributes(color, ColoringAttributes.SHADE_FLAT));
		appearance.setLineAttributes(new LineAttributes(width > 0f ? width : 1f, pattern, true));
		if (overlay) {
			RenderingAttributes rendering = new RenderingAttributes();
			rendering.setDepthBufferEnable(false);
			appearance.setRenderingAttributes(rendering);
		}
		return new Shape3D(strip, appearance);
	}

	private static Appearance createAppearance(Color color, float width) {
		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(new ColoringAttributes(new Color3f(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f), ColoringAttributes.SHADE_FLAT));
		appearance.setLineAttributes(new LineAttributes(width > 0f ? width : 1f, LineAttributes.PATTERN_SOLID, true));
		return appearance;
	}
}
