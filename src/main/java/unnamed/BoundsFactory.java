package unnamed;

import geometry.Point32;
import geometry.Point3f;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.utils.geometry.GeometryInfo;
import org.jogamp.java3d.utils.geometry.NormalGenerator;
import org.jogamp.java3d.utils.geometry.Primitive;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Vector3d;

/**
 * Java3D geometry of solid shapes.
 */
public class BoundsFactory {

	/** The number of points a circle is drawn with */
	private static final int CIRCLE_POINTS = 32;

	/** The names of the unit primitives: a cube (from -1 to 1 along each axis) and a ball (radius 1) */
	public static final String CUBE = "cube";
	public static final String SPHERE = "sphere";

	/** Puts the geometries into the shape in place of the ones it had. */
	public static void setGeometry(Shape3D shape, List<Geometry> geometries) {
		shape.removeAllGeometries();
		for (Geometry g : geometries) {
			shape.addGeometry(g);
		}
	}

	/**
	 * The faces of a polygon extruded along its normal: face 0 the base, 1..n the sides (side i
	 * from vertex i to the next), n + 1 the top.
	 *
	 * @param base the base polygon
	 * @param holes holes cut through both caps, or null
	 * @param thickness the length of the extrusion
	 * @param faces the faces to make, or null for all
	 */
	public static List<Geometry> createGeometry(List<Point3f> base, List<Contour> holes, float thickness, List<Integer> faces) {
		List<Geometry> result = new ArrayList<>();
		if (base == null || base.size() < 3) {
			return result;
		}
		Vector3 n = Contour.normal(base);
		if (n == null) {
			return result;
		}
		int count = base.size();
		List<Point3f> top = new ArrayList<>();
		for (Point3f p : base) {
			top.add(new Point3f((float) (p.x + n.x * thickness), (float) (p.y + n.y * thickness), (float) (p.z + n.z * thickness)));
		}
		List<List<Point3f>> polygons = new ArrayList<>();
		List<Integer> contours = new ArrayList<>();
		for (int f = 0; f <= count + 1; f++) {
			if (faces != null && !faces.contains(f)) {
				continue;
			}
			List<Point3f> polygon = new ArrayList<>();
			if (f == 0 || f == count + 1) {
				List<Point3f> cap = f == 0 ? ListUtil.reverse(base, 0) : top;
				polygons.add(cap);
				int c = 1;
				if (holes != null) {
					for (Contour hole : holes) {
						List<Point3f> h = new ArrayList<>();
						for (Point3f p : hole.getPoints()) {
							h.add(f == 0 ? p : new Point3f((float) (p.x + n.x * thickness), (float) (p.y + n.y * thickness), (float) (p.z + n.z * thickness)));
						}
						polygons.add(f == 0 ? h : ListUtil.reverse(h, 0));
						c++;
					}
				}
				contours.add(c);
				continue;
			}
			int i = f - 1;
			polygon.add(base.get(i));
			polygon.add(base.get((i + 1) % count));
			polygon.add(top.get((i + 1) % count));
			polygon.add(top.get(i));
			polygons.add(polygon);
			contours.add(1);
		}
		if (polygons.isEmpty()) {
			return result;
		}
		List<Point3f> coords = new ArrayList<>();
		int[] strips = new int[polygons.size()];
		for (int k = 0; k < polygons.size(); k++) {
			coords.addAll(polygons.get(k));
			strips[k] = polygons.get(k).size();
		}
		GeometryInfo info = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
		info.setCoordinates(coords.toArray(new org.jogamp.vecmath.Point3f[0]));
		info.setStripCounts(strips);
		info.setContourCounts(contours.stream().mapToInt(Integer::intValue).toArray());
		new NormalGenerator(0.0).generateNormals(info);
		result.add(info.getGeometryArray());
		return result;
	}

	/** A mesh of the polygon: its points as vertices, one face through them, and one face for each hole. */
	public static Mesh fromOutline(List<Point3f> outline, List<Contour> holes) {
		List<List<Point3f>> polygons = new ArrayList<>();
		polygons.add(outline);
		if (holes != null) {
			for (Contour hole : holes) {
				polygons.add(hole.getPoints());
			}
		}
		List<Point32> vertices = new ArrayList<>();
		Ring ring = new Ring("outline");
		for (List<Point3f> polygon : polygons) {
			Face face = new Face();
			for (Point3f p : polygon) {
				face.addVertex(vertices.size());
				vertices.add(new Point32(p));
			}
			ring.addFace(face);
		}
		return toMesh(vertices, ring);
	}

	/** The rectangle of the sizes about the origin of the frame, in its x-y plane. */
	public static Mesh box(Coordinates frame, double width, double depth) {
		return fromOutline(frame.transformPoints(0, 0, 0, width / 2, depth / 2), null);
	}

	/** The disc of the radius about the origin of the frame, in its x-y plane. */
	public static Mesh cylinder(Coordinates frame, double radius) {
		return fromOutline(Arrays.asList(CylinderFactory.circle(frame, radius, CIRCLE_POINTS)), null);
	}

	/** The solid from the rectangle in the first frame to the one in the second; without caps when open. */
	public static Mesh boxBetween(Coordinates first, double firstWidth, double firstDepth, Coordinates second,
			double secondWidth, double secondDepth, boolean open) {
		return loft(first.transformPoints(0, 0, 0, firstWidth / 2, firstDepth / 2),
				second.transformPoints(0, 0, 0, secondWidth / 2, secondDepth / 2), open);
	}

	/** The solid from the circle in the first frame to the one in the second; without caps when open. */
	public static Mesh cylinderBetween(Coordinates first, double firstRadius, Coordinates second, double secondRadius,
			boolean open) {
		return loft(Arrays.asList(CylinderFactory.circle(first, firstRadius, CIRCLE_POINTS)),
				Arrays.asList(CylinderFactory.circle(second, secondRadius, CIRCLE_POINTS)), open);
	}

	/** Joins two polygons of as many points: a quad from each edge of the first to the same edge of the second. */
	private static Mesh loft(List<Point3f> first, List<Point3f> second, boolean open) {
		int n = first.size();
		List<Point32> vertices = new ArrayList<>();
		for (Point3f p : first) {
			vertices.add(new Point32(p));
		}
		for (Point3f p : second) {
			vertices.add(new Point32(p));
		}
		Ring ring = new Ring("loft");
		for (int i = 0; i < n; i++) {
			Face side = new Face();
			side.addVertex(i);
			side.addVertex((i + 1) % n);
			side.addVertex(n + (i + 1) % n);
			side.addVertex(n + i);
			ring.addFace(side);
		}
		if (!open) {
			Face bottom = new Face();
			Face top = new Face();
			for (int i = 0; i < n; i++) {
				bottom.addVertex(n - 1 - i);
				top.addVertex(n + i);
			}
			ring.addFace(bottom);
			ring.addFace(top);
		}
		return toMesh(vertices, ring);
	}

	private static Mesh toMesh(List<Point32> vertices, Ring ring) {
		Mesh mesh = new Mesh();
		mesh.vertices = vertices.toArray(new Point32[0]);
		mesh.rings = new ArrayList<>();
		mesh.rings.add(ring);
		return mesh;
	}

	/** The geometries of the named unit primitive (CUBE or SPHERE); none for another name. */
	public static List<Geometry> createGeometry(String name) {
		List<Geometry> result = new ArrayList<>();
		if (CUBE.equals(name)) {
			org.jogamp.java3d.utils.geometry.Box cube = new org.jogamp.java3d.utils.geometry.Box(1f, 1f, 1f,
					Primitive.GENERATE_NORMALS, null);
			for (int face = 0; face < 6; face++) {
				result.add(cube.getShape(face).getGeometry());
			}
		} else if (SPHERE.equals(name)) {
			result.add(new Sphere(1f, Primitive.GENERATE_NORMALS, 32).getShape().getGeometry());
		}
		return result;
	}

	/** A shape of the geometries in the appearance. */
	public static Shape3D createShape(List<Geometry> geometries, Appearance appearance) {
		Shape3D shape = new Shape3D();
		setGeometry(shape, geometries);
		shape.setAppearance(appearance);
		return shape;
	}

	/** A ball of the radius about the centre in the appearance (in the colour when one is given); drawn over the scene when overlay is set. */
	public static Node createSphere(Point3f centre, float radius, Appearance appearance, boolean overlay, Color3f color) {
		Appearance ballAppearance = (Appearance) appearance.cloneNodeComponent(true);
		if (color != null) {
			ballAppearance.setColoringAttributes(new ColoringAttributes(color, ColoringAttributes.SHADE_GOURAUD));
		}
		if (overlay) {
			RenderingAttributes rendering = new RenderingAttributes();
			rendering.setDepthBufferEnable(false);
			ballAppearance.setRenderingAttributes(rendering);
		}
		Transform3D move = new Transform3D();
		move.setTranslation(new Vector3d(centre.x, centre.y, centre.z));
		TransformGroup group = new TransformGroup(move);
		group.addChild(new Sphere(radius, Primitive.GENERATE_NORMALS, 32, ballAppearance));
		return group;
	}
}
