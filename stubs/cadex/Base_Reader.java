// Stand-in for CAD Exchanger SDK (cadex), a commercial CAD system that no registry serves and that is not rebuilt.
// The base of the SDK's format readers; the stand-in has no reader: it reads no file and transfers nothing.
package cadex;

public class Base_Reader
{
	/** The status the reading reports its progress to. */
	public void SetProgressStatus(Base_ProgressStatus status)
	{
	}

	public boolean ReadFile(Base_UTF16String fileName)
	{
		return false;
	}

	public boolean Transfer(ModelData_Model model)
	{
		return false;
	}
}
