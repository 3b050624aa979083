package unnamed;

import java.util.List;

/**
 * A surface of a scene object (the plane of a panel, a mesh): the distance of points from it and the
 * points that bound it.
 */
public interface Surface {

	/** @return whether the surface was built from points that span it */
	boolean isValid();

	/** @return the distance of the point from the surface, never negative */
	double distanceTo(double x, double y, double z);

	/** @return the indices of the points on the surface's outline, in order; the first again at the end when closed */
	List<Integer> getBoundary(boolean closed);
}
