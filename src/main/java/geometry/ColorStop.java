package geometry;

import java.awt.Color;

import org.jogamp.vecmath.Color3f;

/**
 * A colour as three floats (red, green, blue).
 */
public class ColorStop extends Color3f
{
	public ColorStop()
	{
	}

	public ColorStop(float r, float g, float b)
	{
		super(r, g, b);
	}

	public ColorStop(Color color)
	{
		super(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f);
	}

	public Color toColor()
	{
		return new Color(x, y, z);
	}
}
