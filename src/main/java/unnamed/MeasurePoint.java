package unnamed;

import geometry.Body;
import geometry.Point32;

/**
 * One measured point of a sample: its index, position, the angle (pitch) taken about an axis (orientation), how
 * long it took, its label (notes) and who measured it.
 */
public class MeasurePoint {
	private int index;
	private final Point32 position;
	private final float angle;
	private final String axis;
	private long value;
	private String label;
	private final String notes;
	private final String author = System.getProperty("user.name");

	public MeasurePoint(int index, Point32 position, float angle, String axis, long value, String label) {
		this.index = index;
		this.position = position;
		this.angle = angle;
		this.axis = axis;
		this.value = value;
		this.label = label;
		this.notes = label;
	}

	/** @return the unit direction of an orientation name (x, y or z; z when unknown) */
	public static Body bodyFor(String orientation) {
		Body b = new Body();
		if ("x".equalsIgnoreCase(orientation)) {
			b.set(1, 0, 0);
		} else if ("y".equalsIgnoreCase(orientation)) {
			b.set(0, 1, 0);
		} else {
			b.set(0, 0, 1);
		}
		return b;
	}

	public int getIndex() {
		return index;
	}

	public int getId() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Point32 getPosition() {
		return position;
	}

	public float getAngle() {
		return angle;
	}

	public String getAxis() {
		return axis;
	}

	public String getOrientation() {
		return axis;
	}

	public double getPitch() {
		return angle;
	}

	public String getAuthorUserName() {
		return author;
	}

	public long getDuration() {
		return value;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/** @return the notes the point was made with; renumbering changes only its label */
	public String getNotes() {
		return notes;
	}
}
