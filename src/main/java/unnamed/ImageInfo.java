package unnamed;

import geometry.Point32;

import java.util.List;

/**
 * The image of a scene object as it lies in the scene: its size in meters, the points it is drawn around
 * and the radius of the tube through them.
 */
public class ImageInfo {

	public final double width;
	public final double height;
	public final List<Point32> points;
	public final double radius;

	public ImageInfo(double width, double height, List<Point32> points, double radius) {
		this.width = width;
		this.height = height;
		this.points = points;
		this.radius = radius;
	}
}
