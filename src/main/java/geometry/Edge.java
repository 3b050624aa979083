package geometry;

/**
 * A pixel position (column, row) in an image.
 */
public class Edge extends java.awt.Point
{
	public Edge()
	{
	}

	public Edge(int x, int y)
	{
		super(x, y);
	}

	public Edge(Edge p)
	{
		super(p);
	}
}
