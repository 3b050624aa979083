package geometry;

/**
 * A location in space.
 */
public interface Coordinates extends Tuple3
{
}
