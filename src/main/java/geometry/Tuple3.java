package geometry;

/**
 * Three coordinates, whatever their precision.
 */
public interface Tuple3 extends Tuple
{
	double coordX();

	double coordY();

	double coordZ();
}
