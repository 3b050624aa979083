package unnamed;

/** The position and rotation sliders of an account. */
public class PoseAttributes {

	public final Attribute x = new Attribute("X", -100, 100, 20);
	public final Attribute y = new Attribute("Y", -100, 100, 20);
	public final Attribute z = new Attribute("Z", -100, 100, 20);
	public final Attribute pitch = new Attribute("Pitch", -180, 180, 45);
	public final Attribute yaw = new Attribute("Yaw", -180, 180, 45);
	public final Attribute roll = new Attribute("Roll", -180, 180, 45);
}
