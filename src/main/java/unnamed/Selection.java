package unnamed;

/**
 * The handle of a shape that the user has selected, by its index.
 */
public class Selection {

	private final int index;

	public Selection(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
