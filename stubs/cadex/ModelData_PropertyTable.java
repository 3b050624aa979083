// Stand-in for CAD Exchanger SDK (cadex), a commercial CAD system that no registry serves and that is not rebuilt.
// The properties of a CAD model element and their visitor; the stand-in reads no element, so no visitor is called.
package cadex;

public class ModelData_PropertyTable
{
	public static class VoidVisitor
	{
	}
}
