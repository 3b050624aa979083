package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A connected group of points found by an Expander: its id and its points.
 */
public class Node3 {

	private final int id;
	private final List<Object> items = new ArrayList<>();

	public Node3(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public List<Object> getItems() {
		return items;
	}
}
