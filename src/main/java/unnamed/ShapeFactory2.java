package unnamed;

import geometry.Point3f;

import java.awt.Color;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;

/**
 * Reads the specification text of a shape: "key=value" entries, one a line or
 * separated by ';'.
 */
public class ShapeFactory2 {

	public static PropertyMap create(String spec) {
		return parseProperties(spec);
	}

	public static PropertyMap parseProperties(String spec) {
		PropertyMap map = new PropertyMap();
		map.parse(spec.replace(';', '\n'));
		return map;
	}

	/**
	 * A line between the points, for the edges of a shape; a style (a picked edge) draws it wider.
	 */
	public static Shape3D createEdge(Point3f from, Point3f to, Color color, String style, boolean pickable, float width, boolean cached,
			AppearanceProvider provider, boolean shaded, boolean wireframe, boolean highlighted, String viewName) {
		LineArray line = new LineArray(2, GeometryArray.COORDINATES);
		line.setCoordinate(0, from);
		line.setCoordinate(1, to);
		Appearance appearance = new Appearance();
		Color c = color != null ? color : Color.WHITE;
		appearance.setColoringAttributes(new ColoringAttributes(new Color3f(c.getRGBColorComponents(null)), ColoringAttributes.SHADE_FLAT));
		float w = width > 0 ? width : 1f;
		appearance.setLineAttributes(new LineAttributes(style == null || style.isEmpty() ? w : 3 * w, LineAttributes.PATTERN_SOLID, true));
		Shape3D shape = new Shape3D(line, appearance);
		shape.setPickable(pickable);
		return shape;
	}
}
