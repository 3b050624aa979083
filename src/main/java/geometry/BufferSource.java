package geometry;

/**
 * Where the data of an image buffer comes from.
 */
public interface BufferSource
{
}
