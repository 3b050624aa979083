package unnamed;

import java.awt.geom.Path2D;

/**
 * The mark of a timeline row without duration: a diamond of the given width and height, its corner
 * at the origin.
 */
public class Diamond extends Path2D.Float {

	public Diamond(RootItem item, float width, float height) {
		moveTo(width / 2, 0);
		lineTo(width, height / 2);
		lineTo(width / 2, height);
		lineTo(0, height / 2);
		closePath();
	}
}
