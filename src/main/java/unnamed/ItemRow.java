package unnamed;

/**
 * The row of an item in a tree or table, as the item listeners are told of it.
 */
public class ItemRow {

	private final Drawable item;
	private final ItemRow parent;

	public ItemRow(Drawable item, ItemRow parent) {
		this.item = item;
		this.parent = parent;
	}
}
