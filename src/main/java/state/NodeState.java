package state;

/**
 * State of a point node; a node not yet classified is UNDEFINED.
 */
public enum NodeState {
    UNDEFINED
}
