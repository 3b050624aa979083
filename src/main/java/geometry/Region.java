package geometry;

/**
 * A scanned region of an image.
 */
public class Region
{
}
