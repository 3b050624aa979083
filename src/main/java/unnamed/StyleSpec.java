package unnamed;

/**
 * How an added item is drawn: closed, open (its outline) and flat.
 */
public class StyleSpec {
	public final boolean closed;
	public final boolean open;
	public final boolean flat;

	public StyleSpec(boolean closed, boolean open, boolean flat) {
		this.closed = closed;
		this.open = open;
		this.flat = flat;
	}
}
