// Stand-in for CAD Exchanger SDK (cadex), a commercial CAD system that no registry serves and that is not rebuilt.
// The SDK's licence activation; the stand-in has no licence to give and refuses every key.
package cadex;

public class LicenseManager
{
	public static boolean Activate(String key)
	{
		return false;
	}
}
