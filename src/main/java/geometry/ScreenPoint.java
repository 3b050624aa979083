package geometry;

/**
 * A position on screen, in pixels.
 */
public class ScreenPoint extends java.awt.Point
{
	public ScreenPoint(int x, int y)
	{
		super(x, y);
	}
}
