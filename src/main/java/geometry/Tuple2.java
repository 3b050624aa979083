package geometry;

/**
 * Two coordinates, whatever their precision.
 */
public interface Tuple2 extends Tuple
{
	double coordX();

	double coordY();
}
