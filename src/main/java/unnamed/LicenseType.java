package unnamed;

import java.util.regex.Pattern;

/**
 * the licensing system a licence belongs to
 */
public enum LicenseType
{
	UNDEFINED, LICENSE4J, CRYPTLEX;

	// Cryptlex keys: six groups of six letters or digits
	private static final Pattern CRYPTLEX_KEY = Pattern.compile("[0-9A-Z]{6}(-[0-9A-Z]{6}){5}");

	public static LicenseType fromLicense(String license)
	{
		if (license == null || license.isBlank())
		{
			return UNDEFINED;
		}
		if (CRYPTLEX_KEY.matcher(license.trim()).matches())
		{
			return CRYPTLEX;
		}
		return LICENSE4J;
	}
}
