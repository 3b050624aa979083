package unnamed;

/**
 * The loaded data of one item in a view's cache.
 */
public class Segment {
	private final Body body;

	public Segment(Body body) {
		this.body = body;
	}

	public Body getBody() {
		return body;
	}
}
