package unnamed;

import geometry.Point32;

/**
 * One element of a body: a row of its element table, with a name, a value and a position. Elements the user
 * adds are custom ones.
 */
public class ElementSpec {
	private String name;
	private String value;
	private Point32 position = new Point32();
	private ElementType3 type;

	/** A new element of the user. */
	public ElementSpec() {
		this("", "", ElementType3.USER_DEFINED);
	}

	public ElementSpec(String name, String value, ElementType3 type) {
		this.name = name;
		this.value = value;
		this.type = type;
	}

	public ElementSpec copy() {
		ElementSpec copy = new ElementSpec(name, value, type);
		copy.position = new Point32(position);
		return copy;
	}

	public void copyFrom(ElementSpec other) {
		this.name = other.name;
		this.value = other.value;
		this.type = other.type;
		this.position = new Point32(other.position);
	}

	public boolean isCustom() {
		return type == ElementType3.USER_DEFINED;
	}

	public ElementType3 getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Point32 getPosition() {
		return position;
	}

	@Override
	public String toString() {
		return name + "\t" + value;
	}
}
