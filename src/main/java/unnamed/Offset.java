/*
 * Plain holder pairing a 2D point with an x and y offset.
 */
package unnamed;

import java.awt.geom.Point2D;

public class Offset
{
	public Point2D point;
	public double dx, dy;
}
