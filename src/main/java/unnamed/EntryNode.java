package unnamed;

/**
 * A row of a ledger tree that stands for one {@link Entry}.
 */
public class EntryNode implements Drawable {
	private final Entry entry;

	public EntryNode(Entry entry) {
		this.entry = entry;
	}

	public Entry getEntry() {
		return entry;
	}
}
