package unnamed;

import annotations.NonNull;

import java.util.Collection;
import java.util.List;

/** An `ItemCollection` that offers the menu entries of the current menu factory */
class ScopedItemCollection extends ItemCollection implements ComponentUtils {

	public ScopedItemCollection(List<Constraint2> items) {
		super(items);
	}

	@Override
	public Collection<MenuEntry> getMenuEntries(@NonNull PopupMenu fistful) {
		AppContext3 $ = AppContext3.getInstance();
		MenuFactory bravado = $ != null ? $.getMenuFactory() : null;
		return bravado != null ? bravado.getAlternateItems(fistful) : null;
	}
}
