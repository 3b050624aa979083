package unnamed;

import javax.swing.JButton;

/**
 * Booking editor of a record panel: switches the fields of the booking settings on or off. The panel
 * reads the check boxes when it makes its next booking.
 */
class EditorFrame extends BookingFrame {

	private static final long serialVersionUID = 1L;
	final RecordPanel parent;
	private final boolean[] selected;

	EditorFrame(RecordPanel parent, String title, MainWindow2 context, Account2 account, boolean source, boolean start,
			boolean target, boolean end, boolean amount, boolean limit) {
		super(title, context, account);
		this.parent = parent;
		this.selected = new boolean[] { source, start, target, end, amount, limit };
	}

	@Override
	protected void initOptionsPanel() {
		parent.sourceFilter = new NumericField("Source", selected[0]);
		parent.startFilter = new NumericField("Start", selected[1]);
		parent.targetFilter = new NumericField("Target", selected[2]);
		parent.endFilter = new NumericField("End", selected[3]);
		parent.amountFilter = new NumericField("Amount", selected[4]);
		parent.limitFilter = new NumericField("Limit", selected[5]);
		optionsPanel.add(parent.sourceFilter, "cell 0 0");
		optionsPanel.add(parent.startFilter, "cell 0 1");
		optionsPanel.add(parent.targetFilter, "cell 0 2");
		optionsPanel.add(parent.endFilter, "cell 0 3");
		optionsPanel.add(parent.amountFilter, "cell 0 4");
		optionsPanel.add(parent.limitFilter, "cell 0 5");
	}

	@Override
	protected void initDialogButtons() {
		JButton okButton = new JButton("OK");
		okButton.addActionListener(e -> setVisible(false));
		buttonPanel.add(okButton);
	}
}
