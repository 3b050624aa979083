package unnamed;

import java.util.List;

/**
 * Sorts the entries of a selection by their kind.
 */
public class Converter {

	/** Puts the bodies of items into leaves and the item infos into groups, keeping their order. */
	public static void split(List<Body> leaves, List<ItemInfo> groups, List<Constraint2> items) {
		for(Constraint2 item : items) {
			if(item instanceof Body body)
				leaves.add(body);
			else if(item instanceof ItemInfo info)
				groups.add(info);
		}
	}
}
