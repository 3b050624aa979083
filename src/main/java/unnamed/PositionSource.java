package unnamed;

import geometry.Point32;

/**
 * Anything with a position in the scene a rotation can be centred on.
 */
public interface PositionSource {

	Point32 getPosition();
}
