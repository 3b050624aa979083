package geometry;

/**
 * A location in space.
 */
public interface Coordinate3 extends Tuple3
{
}
