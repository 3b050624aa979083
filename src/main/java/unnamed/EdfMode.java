package unnamed;

/**
 * licence levels; each level opens its own set of {@link Feature}s (see LicenseManager2)
 */
public enum EdfMode
{
	UNDEFINED, EVAL, DISCOVERPLUS, STANDARD, EXPERT, MANAGER, EDFSTANDARD, EDFAVANCEE, SWITCH, DAC, DACVIEWER, DISTRIB, ADMIN;

	public String getLabel()
	{
		return name();
	}

	/**
	 * key written in the header line of a licence file
	 */
	public String getKey()
	{
		return name();
	}

	/**
	 * level named in the header line of a licence file, UNDEFINED if none
	 */
	public static EdfMode parse(String licenseFileText)
	{
		for (EdfMode mode : values())
		{
			if (licenseFileText.startsWith(LicenseManager3.wrapWithMarkers(mode.getKey())))
			{
				return mode;
			}
		}
		return UNDEFINED;
	}

	public static boolean isDefined(EdfMode mode)
	{
		return mode != null && mode != UNDEFINED;
	}

	/**
	 * the levels a user may choose for an EDF licence
	 */
	public static boolean isApplicable(EdfMode mode)
	{
		return mode == EDFSTANDARD || mode == EDFAVANCEE;
	}
}
