package unnamed;

import javax.swing.JPanel;

/**
 * A panel whose actions ({@link NoOpSecondAction}, {@link NoOpAction3}) do nothing yet.
 */
class StubPanel extends JPanel {
	private static final long serialVersionUID = 1L;
}
