package unnamed;

import geometry.Body;
import geometry.Point32;
import geometry.Point3f;
import geometry.Vector3;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A measured geometry of a workspace (a sample, a project, a station): a named list of measure points, kept in a
 * file.
 */
public class Geometry3 implements Payload {
	private static int created;

	private String name;
	private String filePath;
	/** The points in the order they were measured */
	public final List<MeasurePoint> measurePoints = new ArrayList<>();
	private final List<MeasurePoint> drawn = new ArrayList<>();
	private boolean dirty;

	public Geometry3(String name) {
		this.name = name;
	}

	/** @return the name a new geometry gets */
	public static String defaultLabel() {
		return "Sample " + (created + 1);
	}

	/** @return a geometry of the same name, file and points (the payload of a copied tree node) */
	@Override
	public Geometry3 copy() {
		Geometry3 copy = new Geometry3(name);
		copy.filePath = filePath;
		copy.measurePoints.addAll(measurePoints);
		return copy;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		dirty = true;
	}

	public String getTitle() {
		return name + " (" + measurePoints.size() + ")";
	}

	public String getFilePath() {
		return filePath != null ? filePath : name + ".csv";
	}

	/** @return whether the geometry has a file of its own (else its file path is only the name it is exported under) */
	public boolean hasFile() {
		return filePath != null;
	}

	public List<MeasurePoint> getMeasurePoints() {
		return measurePoints;
	}

	public List<MeasurePoint> getPoints() {
		return measurePoints;
	}

	/** @return the points that come after the one drawn last */
	public List<MeasurePoint> getRemainingPoints() {
		return measurePoints.subList(Math.min(drawn.size(), measurePoints.size()), measurePoints.size());
	}

	/** Adds a point at the direction's distance from the origin. */
	public MeasurePoint addPoint(int index, Body direction, float angle, String axis, long duration, String label) {
		MeasurePoint point = new MeasurePoint(index, new Point32(direction), angle, axis, duration, label);
		measurePoints.add(point);
		dirty = true;
		return point;
	}

	public MeasurePoint addMeasurePoint(int index, Vector3 direction, float pitch, Body plane, Point32 position, long duration,
			String notes) {
		// the orientation is named by the axis the plane's direction lies along (see MeasurePoint.bodyFor)
		String orientation = Math.abs(plane.x) >= Math.abs(plane.y) && Math.abs(plane.x) >= Math.abs(plane.z) ? "x"
				: Math.abs(plane.y) >= Math.abs(plane.z) ? "y" : "z";
		MeasurePoint point = new MeasurePoint(index, position, pitch, orientation, duration, notes);
		measurePoints.add(point);
		dirty = true;
		return point;
	}

	public void removeMeasurePoint(MeasurePoint point) {
		measurePoints.remove(point);
		dirty = true;
	}

	/** Draws the point of the given index: marks it as reached. */
	public void draw(int index, Body center, double scale, Body offset, Point3f context, int duration, String label) {
		if (index >= 0 && index < measurePoints.size() && !drawn.contains(measurePoints.get(index))) {
			drawn.add(measurePoints.get(index));
		}
	}

	/**
	 * Writes the points (all when selection is null) as text rows: index, x, y, z, pitch, orientation, duration
	 * and notes, split by the separator; a row of column names first when header is set.
	 */
	public void write(StreamWriter out, String separator, String newline, List<MeasurePoint> selection, boolean header,
			String[] columns) throws IOException {
		if (header && columns != null) {
			out.write((String.join(separator, columns) + newline).getBytes(StandardCharsets.UTF_8));
		}
		for (MeasurePoint p : selection != null ? selection : measurePoints) {
			String row = p.getId() + separator + p.getPosition().x + separator + p.getPosition().y + separator
					+ p.getPosition().z + separator + p.getPitch() + separator + p.getOrientation() + separator
					+ p.getDuration() + separator + p.getNotes() + newline;
			out.write(row.getBytes(StandardCharsets.UTF_8));
		}
		out.flush();
	}

	public void update() {
		for (int i = 0; i < measurePoints.size(); i++) {
			measurePoints.get(i).setIndex(i);
		}
	}

	public void commit() {
		update();
		dirty = false;
		created++;
	}
}
