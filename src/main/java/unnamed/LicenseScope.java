package unnamed;

/**
 * what a Cryptlex licence is bound to
 */
public enum LicenseScope
{
	LICENSE
}
