package unnamed;

/**
 * The constraint of a tree node: which payloads and which kinds of nodes it takes as children.
 */
public interface Constraint {

    boolean acceptsPayload(Payload payload);

    boolean acceptsConstraint(Constraint other);
}
