package unnamed;

import geometry.Body;
import geometry.Point32;

import java.util.ArrayList;
import java.util.List;

/**
 * Direction sets for the searches: points spread evenly over the unit sphere, rings of directions about an
 * axis, and a list of directions kept free of repeats.
 */
public class Primitives {

	/** Two directions closer than this (cosine of the angle between them) count as one. */
	private static final double SAME_DIRECTION = Math.cos(Math.toRadians(1.0));

	public final Body[] points;

	private Primitives(Body[] points) {
		this.points = points;
	}

	/** As many points on the unit sphere as an icosphere of this level has (10 * 4^level + 2), evenly spread. */
	public static Primitives create(int level) {
		int count = 10 * (1 << (2 * level)) + 2;
		Body[] points = new Body[count];
		double golden = Math.PI * (3.0 - Math.sqrt(5.0));
		for(int i = 0; i < count; i++) {
			double z = 1.0 - 2.0 * i / (count - 1);
			double r = Math.sqrt(Math.max(0.0, 1.0 - z * z));
			double phi = golden * i;
			points[i] = new Body((float) (r * Math.cos(phi)), (float) (r * Math.sin(phi)), (float) z);
		}
		return new Primitives(points);
	}

	/** A ball of the radius about the origin: 2^(level+1) rings of latitude, 4 * 2^level points each, joined by quads. */
	public static Mesh sphere(int level, double radius) {
		int n = 4 << level;
		int rings = n / 2;
		List<Point32> vertices = new ArrayList<>();
		for(int i = 0; i <= rings; i++) {
			double theta = Math.PI * i / rings;
			for(int j = 0; j < n; j++) {
				double phi = 2.0 * Math.PI * j / n;
				vertices.add(new Point32(radius * Math.sin(theta) * Math.cos(phi), radius * Math.sin(theta) * Math.sin(phi),
						radius * Math.cos(theta)));
			}
		}
		Ring ring = new Ring("sphere");
		for(int i = 0; i < rings; i++) {
			for(int j = 0; j < n; j++) {
				Face face = new Face();
				face.addVertex(i * n + j);
				face.addVertex(i * n + (j + 1) % n);
				face.addVertex((i + 1) * n + (j + 1) % n);
				face.addVertex((i + 1) * n + j);
				ring.addFace(face);
			}
		}
		Mesh mesh = new Mesh();
		mesh.vertices = vertices.toArray(new Point32[0]);
		mesh.rings = new ArrayList<>();
		mesh.rings.add(ring);
		return mesh;
	}

	/** Adds the direction to the list; when unique, not if the list holds it already. */
	public static void addDirection(Body direction, List collected, boolean unique) {
		if(unique) {
			for(Object each : collected) {
				Body other = (Body) each;
				if(direction.dot(other) >= SAME_DIRECTION * direction.length() * other.length()) {
					return;
				}
			}
		}
		collected.add(direction);
	}

	/**
	 * Directions on rings about the axis (the z axis when none), out to the spread angle (radians), six more
	 * on each ring further out; the axis itself first when asked for.
	 */
	public static Body[] samplePoints(int rings, Body axis, double spread, boolean includeAxis) {
		Body z = axis != null ? new Body(axis) : new Body(0.0F, 0.0F, 1.0F);
		z.normalize();
		Body x = Math.abs(z.x) < 0.9F ? new Body(1.0F, 0.0F, 0.0F) : new Body(0.0F, 1.0F, 0.0F);
		Body y = new Body();
		y.cross(z, x);
		y.normalize();
		x.cross(y, z);
		int count = (includeAxis ? 1 : 0) + 3 * rings * (rings + 1);
		Body[] samples = new Body[count];
		int n = 0;
		if(includeAxis) {
			samples[n++] = new Body(z);
		}
		for(int ring = 1; ring <= rings; ring++) {
			double tilt = spread * ring / rings;
			int around = 6 * ring;
			for(int k = 0; k < around; k++) {
				double turn = 2.0 * Math.PI * k / around;
				double sx = Math.sin(tilt) * Math.cos(turn);
				double sy = Math.sin(tilt) * Math.sin(turn);
				double sz = Math.cos(tilt);
				samples[n++] = new Body((float) (sx * x.x + sy * y.x + sz * z.x), (float) (sx * x.y + sy * y.y + sz * z.y), (float) (sx * x.z + sy * y.z + sz * z.z));
			}
		}
		return samples;
	}
}
