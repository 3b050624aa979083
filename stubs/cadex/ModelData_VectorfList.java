// Stand-in for CAD Exchanger SDK (cadex), a commercial CAD system that no registry serves and that is not rebuilt.
// A list of the SDK; the stand-in keeps the elements added.
package cadex;

import java.util.ArrayList;
import java.util.List;

public class ModelData_VectorfList
{
	private final List<ModelData_Vectorf> elements = new ArrayList<>();

	public void add(ModelData_Vectorf element)
	{
		elements.add(element);
	}
}
