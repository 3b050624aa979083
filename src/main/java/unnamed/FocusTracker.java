package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

/**
 * A tool window that knows whether it has the focus and can be kept on top of the others.
 */
class FocusTracker extends JFrame {
	private static final long serialVersionUID = 1L;

	boolean focused;
	final JCheckBox alwaysOnTopToggle = new JCheckBox();

	FocusTracker() {
		addWindowFocusListener(new FocusFlagListener(this));
	}
}
