/*
 * Declares an interface whose only method re-declares toString.
 */
package unnamed;

interface Describable {
    String toString();
}
