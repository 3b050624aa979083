package unnamed;

/**
 * What a tree node carries: it can be copied into another tree.
 */
public interface Payload {

    Payload copy() throws CloneNotSupportedException;
}
