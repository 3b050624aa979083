package geometry;

/**
 * A location in space.
 */
public interface Position extends Tuple3
{
}
