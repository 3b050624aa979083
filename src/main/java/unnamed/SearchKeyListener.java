package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Applies the filter of the panel when Enter is typed in its search field.
 */
class SearchKeyListener extends KeyAdapter {

	final FilterPanel owner;

	SearchKeyListener(FilterPanel panel) {
		owner = panel;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			owner.applyFilter();
		}
	}
}
