package geometry;

/**
 * A location in space.
 */
public interface PointBase extends Tuple3
{
}
