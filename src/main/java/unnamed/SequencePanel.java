package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * The middle of the sequence dialog: the chart's name and position, its table of rows and the editor of a new
 * row, as the parts flags ask (1 position, 2 table, 4 new row).
 */
public class SequencePanel extends JPanel {

	public SequencePanel(SequenceDialog owner, byte parts) {
		setLayout(new MigLayout("", "[grow]", "[][grow][]"));
		if ((parts & 1) != 0) {
			JPanel transformHolder = new JPanel();
			add(transformHolder, "cell 0 0,grow");
			owner.addTransformPanel(transformHolder);
		}
		if ((parts & 2) != 0) {
			owner.addTablePanel(this, new JPanel());
		}
		if ((parts & 4) != 0) {
			owner.addRowPanel(this, null);
		}
	}
}
