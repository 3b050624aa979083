package unnamed;

/** One slider of an account's pose: its name, range and tick spacing. */
public class Attribute {

	public String name;
	public boolean enabled = true;
	public boolean visible = true;
	public double min;
	public double max;
	public double tickSpacing;

	public Attribute(String name, double min, double max, double tickSpacing) {
		this.name = name;
		this.min = min;
		this.max = max;
		this.tickSpacing = tickSpacing;
	}
}
