package geometry;

/**
 * A point with its colour (packed RGB).
 */
public class ColoredPoint extends Point3f
{
	public int color;

	public ColoredPoint(float x, float y, float z, int color)
	{
		super(x, y, z);
		this.color = color;
	}
}
