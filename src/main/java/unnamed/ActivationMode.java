package unnamed;

/**
 * what the licence dialog's buttons do, kept as their action command
 */
public enum ActivationMode
{
	NONE, ACTIVATE_LICENSE, DEACTIVATE_LICENSE;

	public static ActivationMode fromName(String name)
	{
		for (ActivationMode mode : values())
		{
			if ( mode.name().equals(name) )
			{
				return mode;
			}
		}
		return NONE;
	}
}
