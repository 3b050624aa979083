package geometry;

import org.jogamp.vecmath.Tuple3d;

public class FloatPoint extends Point3f
{
	public FloatPoint(Tuple3d t)
	{
		super(t);
	}
}
