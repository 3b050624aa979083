package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A property as its editor shows it: its name, description, type and state, and the options of its chooser
 * (the file name extensions a path may have).
 */
public class Node5 {

	private final String name;
	private final String description;
	private final ColumnType2 type;
	private final State state;
	private final List<String> options = new ArrayList<>();

	public Node5(String name, String description, ColumnType2 type, State state) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public ColumnType2 getType() {
		return type;
	}

	public State getState() {
		return state;
	}

	public List<String> getOptions() {
		return options;
	}
}
