/*
 * Single-method test for whether an ImageKey element is accepted.
 */
package unnamed;

public interface ItemFilter {
   boolean accepts(ImageKey element);
}
