// Stand-in for CAD Exchanger SDK (cadex), a commercial CAD system that no registry serves and that is not rebuilt.
// A colour of the SDK; the stand-in keeps the channels given.
package cadex;

public class ModelData_Color
{
	private int r, g, b, a;

	public void Set(int r, int g, int b, int a)
	{
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public int R()
	{
		return r;
	}

	public int G()
	{
		return g;
	}

	public int B()
	{
		return b;
	}

	public int A()
	{
		return a;
	}
}
