package geometry;

/**
 * A vertex of a point cloud's tree.
 */
public class Vertex
{
}
