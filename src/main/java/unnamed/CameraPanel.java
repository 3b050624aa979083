package unnamed;

import javax.swing.JPanel;

/**
 * The panel of a sequence's position and view mode, shown or hidden by its check box.
 */
public class CameraPanel extends JPanel {

	public CameraPanel(SequenceDialog owner) {
	}
}
