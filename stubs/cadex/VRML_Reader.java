// Stand-in for CAD Exchanger SDK (cadex), a commercial CAD system that no registry serves and that is not rebuilt.
// The reader of the format, named when the program registers its CAD formats; the stand-in has no reader.
package cadex;

public class VRML_Reader extends Base_Reader
{
}
