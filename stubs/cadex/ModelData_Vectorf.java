// Stand-in for CAD Exchanger SDK (cadex), a commercial CAD system that no registry serves and that is not rebuilt.
// A coordinate triple of the SDK; the stand-in keeps the values given.
package cadex;

public class ModelData_Vectorf
{
	private final double x, y, z;

	public ModelData_Vectorf(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
