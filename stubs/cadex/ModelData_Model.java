// Stand-in for CAD Exchanger SDK (cadex), a commercial CAD system that no registry serves and that is not rebuilt.
// A CAD model as the SDK holds it; the stand-in reads none, so it stays empty and saves nothing.
package cadex;

public class ModelData_Model
{
	public boolean Save(Base_UTF16String fileName)
	{
		return false;
	}
}
