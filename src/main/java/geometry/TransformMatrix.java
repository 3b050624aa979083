package geometry;

import org.jogamp.vecmath.Matrix4d;

/**
 * The transform uploaded to the OpenCL renderer.
 */
public class TransformMatrix extends Transform
{
	public TransformMatrix(Matrix4d m)
	{
		super(m);
	}
}
