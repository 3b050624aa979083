package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers for point lists.
 */
public class ListUtil {

	/** The items in reverse order, the item at start keeping its place (the winding of an outline turned). */
	public static <T> List<T> reverse(List<T> list, int start) {
		int n = list.size();
		List<T> result = new ArrayList<>(n);
		for (int i = 0; i < n; i++) {
			result.add(list.get(((2 * start - i) % n + n) % n));
		}
		return result;
	}
}
