package unnamed;

import geometry.Point32;

/**
 * The ellipsoid fitted to a set of points: its centre, its axes with their
 * eigenvalues (the smallest one is the normal of a flat set, the largest one
 * the direction of a long one) and the bounds of the points.
 */
public class Match {
	public Point32 center;

	public Counter[] axes;

	public double[] eigenvalues;

	public int minIndex;

	public int maxIndex;

	public BoundingBox bounds;

	/** The index of the nearest element found. */
	public int getIndex() {
		return minIndex;
	}

	/** The nearest point found. */
	public Point32 getPoint() {
		return center;
	}
}
