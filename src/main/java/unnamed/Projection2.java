package unnamed;

/**
 * How points are projected onto the rendered image: from a centre onto a sphere of view
 * directions (Distance2), or into a bounded view (ProjectionBounds).
 */
public interface Projection2 {
}
