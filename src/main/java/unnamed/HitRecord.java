package unnamed;

/**
 * A sample where a ray or a search met a surface.
 */
public class HitRecord extends TransformedSample {
}
