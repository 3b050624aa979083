package geometry;

/**
 * A cell of the line grid: its column, its row and the gap found there.
 */
public class GridCell
{
	public int x;

	public int y;

	public int gap;

	public GridCell(int x, int y, int gap)
	{
		this.x = x;
		this.y = y;
		this.gap = gap;
	}
}
