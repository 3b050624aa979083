package unnamed;

import geometry.Point3f;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.utils.geometry.GeometryInfo;
import org.jogamp.java3d.utils.geometry.NormalGenerator;

/**
 * Java3D geometry of solid shapes.
 */
public class BoundsFactory {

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
}
