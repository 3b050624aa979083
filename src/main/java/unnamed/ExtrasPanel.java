package unnamed;

import javax.swing.JPanel;

/**
 * The panel of the extended options of a record panel, shown when its options are switched on.
 */
class ExtrasPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	final RecordPanel owner;

	ExtrasPanel(RecordPanel owner) {
		this.owner = owner;
	}
}
