package unnamed;

/** An object of the older settings API that a {@link Configurable} is read from; the tree's nodes stand for it. */
public interface LegacyTarget {
}
