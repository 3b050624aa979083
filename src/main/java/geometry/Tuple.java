package geometry;

/**
 * Coordinates of a point or vector, whatever their number.
 */
public interface Tuple
{
}
