// Stand-in for CAD Exchanger SDK (cadex), a commercial CAD system that no registry serves and that is not rebuilt.
// The appearance of a CAD model element; the stand-in keeps its colour.
package cadex;

public class ModelData_Appearance
{
	private final ModelData_Color color = new ModelData_Color();

	public void Set(ModelData_Color color)
	{
		this.color.Set(color.R(), color.G(), color.B(), color.A());
	}

	public boolean ToColor(ModelData_Color color)
	{
		color.Set(this.color.R(), this.color.G(), this.color.B(), this.color.A());
		return true;
	}
}
