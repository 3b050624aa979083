package unnamed;

/**
 * The values of a check row: whether the check is on, whether it has details, and the three detail values.
 */
public class CheckValues {
	public String name;
	public boolean checked;
	public boolean withDetails;
	public float value1;
	public float value2;
	public float value3;

	public void set(String name, boolean checked, boolean withDetails, float value1, float value2, float value3) {
		this.name = name;
		this.checked = checked;
		this.withDetails = withDetails;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
	}
}
