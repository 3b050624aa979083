package unnamed;

/**
 * Whether a scene node shows.
 */
public enum Visibility
{
   HIDDEN,
   VISIBLE
}
