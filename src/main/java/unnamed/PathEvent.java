package unnamed;

import java.util.EventObject;

/**
 * A path panel checked its path again.
 */
public class PathEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public PathEvent(Object source) {
		super(source);
	}
}
