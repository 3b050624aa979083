// Stand-in for CAD Exchanger SDK (cadex), a commercial CAD system that no registry serves and that is not rebuilt.
// The SDK's global settings; the stand-in keeps the values it is given.
package cadex;

import java.util.EnumMap;
import java.util.Map;

public class Base_Settings
{
	public enum Id
	{
		UseExceptions
	}

	private static final Base_Settings DEFAULT = new Base_Settings();

	private final Map<Id, Boolean> values = new EnumMap<>(Id.class);

	public static Base_Settings Default()
	{
		return DEFAULT;
	}

	public boolean SetValue(Id id, boolean value)
	{
		values.put(id, value);
		return true;
	}
}
