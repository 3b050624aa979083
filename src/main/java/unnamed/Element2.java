package unnamed;

/**
 * An element of a chart (an account, a booking) that the trees and tables list.
 */
public interface Element2 extends Drawable {
}
