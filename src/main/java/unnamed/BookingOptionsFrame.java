package unnamed;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Shows the steps of the account's document a booking can take its origin from, with their positions.
 */
class BookingOptionsFrame extends BookingFrame {

	private static final long serialVersionUID = 1L;
	final TableMouseListener3 owner;

	BookingOptionsFrame(TableMouseListener3 owner, String title, MainWindow2 context, Account2 account) {
		super(title, context, account);
		this.owner = owner;
	}

	@Override
	protected void initOptionsPanel() {
		Document2 document = account.getDocument();
		List<ElementSpec> specs = document != null ? document.getSpecs() : null;
		if (specs == null) {
			return;
		}
		for (int i = 0; i < specs.size(); i++) {
			ElementSpec spec = specs.get(i);
			optionsPanel.add(new JLabel(spec.getName() + ": " + spec.getPosition()), "cell 0 " + i);
		}
	}

	@Override
	protected void initDialogButtons() {
		JButton okButton = new JButton("OK");
		okButton.addActionListener(e -> setVisible(false));
		buttonPanel.add(okButton);
	}
}
