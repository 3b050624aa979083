package unnamed;

/**
 * The constraint of a node that takes every payload and every kind of child.
 */
public class DefaultConstraint implements Constraint {

    @Override
    public boolean acceptsPayload(Payload payload) {
        return true;
    }

    @Override
    public boolean acceptsConstraint(Constraint other) {
        return true;
    }
}
