package unnamed;

/**
 * An element of the item tree: it builds the mesh of itself and its children and says which
 * drawables it takes below it.
 */
public interface Delta {

    Mesh build(boolean forceNew);

    boolean accepts(Drawable child);
}
