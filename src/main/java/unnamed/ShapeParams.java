/*
 * Plain result record with two sets of indices, points and intervals, plus a center, lower corner
 * and spans; valid starts false and every reference starts null.
 */
package unnamed;

import geometry.Interval;
import geometry.Point2d;

import java.util.List;

public class ShapeParams
{
	public boolean valid = false;
	
	public List<Integer> indicesA = null, indicesB = null;
	
	public List<Point2d> pointsA = null, pointsB = null;
	
	public double lowerX = 0, lowerY = 0;
	
	public Point2d center = null;
	
	public Interval boundsA = null, boundsB = null;
	
	public double spanX = 0, spanY = 0;

}
