package unnamed;

/**
 * a feature value that a Cryptlex licence carries
 */
public class CryptlexFeature
{
	final String name;

	final String value;

	CryptlexFeature(String name, String value)
	{
		this.name = name;
		this.value = value;
	}
}
