package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Clears the placeholder of the search field when it takes the focus, and puts it back when the
 * field is left empty.
 */
class SearchFocusListener extends FocusAdapter {

	final FilterPanel owner;

	SearchFocusListener(FilterPanel panel) {
		owner = panel;
	}

	@Override
	public void focusGained(FocusEvent e) {
		if (owner.searchField.getText().equals(owner.placeholderText)) {
			owner.searchField.setText("");
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (owner.searchField.getText().isBlank()) {
			owner.searchField.setText(owner.placeholderText);
		}
	}
}
