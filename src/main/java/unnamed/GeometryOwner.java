package unnamed;

/**
 * A row of a tree table that stands for a geometry: its popup menu is that of the geometry.
 */
public interface GeometryOwner extends Drawable {

    Geometry3 getGeometry();
}
