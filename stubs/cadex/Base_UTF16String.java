// Stand-in for CAD Exchanger SDK (cadex), a commercial CAD system that no registry serves and that is not rebuilt.
// The SDK's text type; the stand-in keeps the Java text.
package cadex;

public class Base_UTF16String
{
	private final String text;

	public Base_UTF16String(String text)
	{
		this.text = text;
	}

	@Override
	public String toString()
	{
		return text;
	}
}
