package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list property, edited as a table: the columns the table shows.
 */
public class ListContext extends Node5 {

	private final List<Attribute2> columns = new ArrayList<>();

	public ListContext(String name, String description, ColumnType2 type, State state) {
		super(name, description, type, state);
	}

	public List<Attribute2> getColumns() {
		return columns;
	}
}
