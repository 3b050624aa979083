package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The vertices of a shape as a vertex table shows them, with the row that is selected (-1 for none).
 */
public class VertexList<T> extends ArrayList<T> {

	private final int selectedIndex;

	public VertexList(List<T> vertices, int selectedIndex) {
		super(vertices);
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
