package unnamed;

import geometry.Vector32;

import org.jogamp.vecmath.Tuple3d;

/**
 * A vector (scales, axes, offsets) that also counts: the number of visits of a walk, and the
 * running state of the book export.
 */
public class Counter extends Vector32
{
	private static int state;

	private long count;

	public Counter()
	{
	}

	public Counter(double x, double y, double z)
	{
		super(x, y, z);
	}

	public Counter(Tuple3d t)
	{
		super(t);
	}

	public Counter(long count)
	{
		this.count = count;
	}

	public void increment()
	{
		++count;
	}

	public long get()
	{
		return count;
	}

	public static int getFlag()
	{
		return 0;
	}

	public static int getState()
	{
		return state;
	}

	public static void setState(int v)
	{
		state = v;
	}
}
