package unnamed;

import geometry.Point2d;
import geometry.Point32;
import geometry.Point3f;
import geometry.Tuple3;
import geometry.Vector3;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * A tube along a path of points: round with a radius, or with a drawn
 * profile swept along the path.
 */
public class Measure extends BaseShape {

	private double radius;
	private double spacing;
	private List<Point2d> profile = new ArrayList<>();
	private boolean visible = true;

	public Measure(AppContext3 document, AppContext6 context) {
		super(document, context);
	}

	/** The points of the tube's axis and its radius. */
	public void setPoints(List<? extends Tuple3> points, double radius) {
		setPoints(points);
		this.radius = radius;
	}

	/** A single point with a radius: a ball. */
	public void set(Point32 center, double radius) {
		List<Point32> points = new ArrayList<>();
		points.add(center);
		setVertices(points);
		this.radius = radius;
	}

	public void setPoints(List<? extends Tuple3> points) {
		List<Point32> path = new ArrayList<>(points.size());
		for (Tuple3 p : points) {
			path.add(new Point32(p.coordX(), p.coordY(), p.coordZ()));
		}
		setVertices(path);
	}

	/**
	 * The points of the curve with its segment at one end (0: the first, else the last) taken again from start
	 * to end at the spacing; null when the curve has no segment.
	 */
	public static List<Point3f> sampleCurve(List<Point3f> points, int seg, Point32 start, Point32 end, float spacing,
			KeyedLineLog log, String key, String indent) {
		if (points == null || points.size() < 2) {
			return null;
		}
		List<Point3f> between = new ArrayList<>();
		int n = Math.max(1, (int) Math.ceil(start.distance(end) / spacing));
		for (int i = 0; i <= n; i++) {
			Point3f p = new Point3f();
			p.interpolate(new Point3f(start), new Point3f(end), (float) i / n);
			between.add(p);
		}
		List<Point3f> result = new ArrayList<>();
		if (seg == 0) {
			result.addAll(between);
			result.addAll(points.subList(2, points.size()));
		} else {
			result.addAll(points.subList(0, points.size() - 2));
			result.addAll(between);
		}
		if (log != null) {
			log.addValueLogged(key, indent + result.size(), false);
		}
		return result;
	}

	/** The path and the distance of the samples taken along it. */
	public void setPath(List<Point32> points, double spacing) {
		setVertices(points);
		this.spacing = spacing;
	}

	/**
	 * The distance of the samples: the one set with the path, else the radius of the tube (the size CurveSubdivider hands
	 * to Bond.setEndpoints and to the span search as the scale of its sections).
	 */
	public float getSpacing(boolean world) {
		return (float) (spacing > 0 ? spacing : radius);
	}

	/** Slenderness: arc length over diameter (0 without a radius). */
	public double getRatio() {
		double r = getRadius(true);
		return r > 0 ? getArcLength(true) / (2 * r) : 0;
	}

	/** The number of points of the path. */
	public int getLevel() {
		return getPointCount();
	}

	public int getPointCount() {
		return getVertexCount();
	}

	/** A copy of the curve lengthened by the distance at both ends, along its end segments. */
	public Measure offset(double distance) {
		List<Point32> path = new ArrayList<>();
		for (Point3f p : getPoints(false)) {
			path.add(new Point32(p));
		}
		Measure copy = new Measure(getDocument(), getFrame());
		copy.radius = radius;
		if (path.size() >= 2) {
			extend(path.get(0), path.get(1), distance);
			extend(path.get(path.size() - 1), path.get(path.size() - 2), distance);
		}
		copy.setVertices(path);
		return copy;
	}

	/** Moves the end away from its neighbour by the distance. */
	private static void extend(Point32 end, Point32 neighbour, double distance) {
		Vector3 d = new Vector3(end.x - neighbour.x, end.y - neighbour.y, end.z - neighbour.z);
		if (d.length() > 0) {
			d.normalize();
			end.scaleAdd(distance, d, end);
		}
	}

	public Point3f getPointAt(int index, boolean world) {
		return getPoint(index, world);
	}

	public int getSegmentCount() {
		int n = getPointCount();
		return isClosed() ? n : Math.max(0, n - 1);
	}

	/** Length of the path. */
	public double getArcLength(boolean world) {
		List<Point3f> points = getPoints(world);
		double length = 0;
		for (int i = 1; i < points.size(); i++) {
			length += points.get(i - 1).distance(points.get(i));
		}
		if (isClosed() && points.size() > 2) {
			length += points.get(points.size() - 1).distance(points.get(0));
		}
		return length;
	}

	public double getScore() {
		return getArcLength(false);
	}

	public double getRadius(boolean world) {
		return radius;
	}

	public void setRadius(double radius, boolean notify) {
		this.radius = radius;
		if (notify) {
			fireChange(ChangeType.RECALCULATE_SHAPE, true);
		}
	}

	public void setAverageRadius(double radius) {
		this.radius = radius;
	}

	public float getSize(boolean world) {
		return (float) radius;
	}

	public void setProfile(List<Point2d> profile) {
		this.profile = profile;
	}

	/**
	 * Takes the radius from the drawn profile: the farthest of its points from the path.
	 */
	public void initProfile() {
		double r = 0;
		for (Point2d p : profile) {
			r = Math.max(r, Math.hypot(p.x, p.y));
		}
		this.radius = r;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * The edge points of the image inside the rectangle of the size about the image centre (moved by the offset
	 * when one is given), in the frame the image lies in: pixels whose brightness differs from the next pixel's
	 * by more than the step of the mode (32 for mode 0, twice as much for each mode above).
	 *
	 * @param out the list the points are added to; a new one when null
	 */
	public static List<Point32> traceRectangle(BufferedImage image, double pixelSize, Coordinates frame, int mode,
			List<Point32> out, Point2 size, Point2 offset) {
		double cx = offset != null ? offset.x : 0, cy = offset != null ? offset.y : 0;
		return trace(image, pixelSize, frame, mode, out, (x, y) -> Math.abs(x - cx) <= size.x / 2 && Math.abs(y - cy) <= size.y / 2);
	}

	/** The edge points of the image (as traceRectangle) inside the ring of the radii about the image centre. */
	public static List<Point32> traceCircle(BufferedImage image, double pixelSize, Coordinates frame, int mode,
			List<Point32> out, double radius, double innerRadius) {
		return trace(image, pixelSize, frame, mode, out, (x, y) -> {
			double r = Math.hypot(x, y);
			return r <= radius && r >= innerRadius;
		});
	}

	private static List<Point32> trace(BufferedImage image, double pixelSize, Coordinates frame, int mode,
			List<Point32> out, java.util.function.BiPredicate<Double, Double> inside) {
		List<Point32> points = out != null ? out : new ArrayList<>();
		int step = 32 << mode;
		int w = image.getWidth(), h = image.getHeight();
		for (int j = 0; j < h - 1; j++) {
			for (int i = 0; i < w - 1; i++) {
				double x = (i + 0.5 - 0.5 * w) * pixelSize;
				double y = (0.5 * h - j - 0.5) * pixelSize;
				if (!inside.test(x, y)) {
					continue;
				}
				int b = brightness(image.getRGB(i, j));
				if (Math.abs(b - brightness(image.getRGB(i + 1, j))) > step || Math.abs(b - brightness(image.getRGB(i, j + 1))) > step) {
					points.add(frame.toWorld(x, y, 0));
				}
			}
		}
		return points;
	}

	private static int brightness(int rgb) {
		return (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
	}
}
