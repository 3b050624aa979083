package unnamed;

import geometry.Body;
import geometry.Point32;

/**
 * Produces sample points.
 */
public interface PointSampler
{
	/**
	 * @return Number of sample positions
	 */
	int sampleCount();

	/**
	 * Writes sample points into the given buffer.
	 * 
	 * @param tileSize Size of the tile
	 * @param position Position where the points are sampled
	 * @param volume Volume to sample
	 * @param points Buffer for the points
	 */
	void sample(int tileSize, Point32 position, Body volume, Buffer<Float> points);
}
