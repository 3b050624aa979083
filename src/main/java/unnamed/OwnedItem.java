package unnamed;

import annotations.Localized;

/**
 * An item that belongs to another one and shows a status for it.
 */
public interface OwnedItem {

	RootItem getOwner();

	@Localized
	String getStatusLabel();
}
