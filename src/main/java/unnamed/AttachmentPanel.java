package unnamed;

import javax.swing.JPanel;

/**
 * The panel of a row editor holding the rows of a sequence step: its duration, attachments, origin and offset.
 */
class AttachmentPanel extends JPanel {

	final ObjectPropertiesPanel owner;

	AttachmentPanel(ObjectPropertiesPanel owner) {
		this.owner = owner;
	}
}
