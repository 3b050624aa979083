package unnamed;

import java.util.List;

/**
 * A bond's link to the shape it was grown against: the shape and the constraints kept with the link.
 */
public class ShapeLink {

	private final Shape3 target;
	private final List<Constraint> constraints;

	public ShapeLink(Shape3 target, List<Constraint> constraints) {
		this.target = target;
		this.constraints = constraints;
	}

	public Shape3 getTarget() {
		return target;
	}

	public List<Constraint> getConstraints() {
		return constraints;
	}
}
