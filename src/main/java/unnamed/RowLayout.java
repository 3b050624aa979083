package unnamed;

import java.awt.FlowLayout;

/**
 * Lays the buttons of a panel out in one row from the left, the given gap between them.
 */
public class RowLayout extends FlowLayout {

	private static final long serialVersionUID = 1L;

	public RowLayout(int gap) {
		super(LEFT, gap, gap);
	}
}
