package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * Chooses one of the workspace's constraints and hands it to the record panel's consumer.
 */
class SelectorFrame extends BookingFrame {

	private static final long serialVersionUID = 1L;
	final RecordPanel parent;
	private final Consumer<Constraint2> consumer;
	private final Map<String, Constraint2> constraintsByName = new LinkedHashMap<>();
	private JComboBox<String> combo;

	SelectorFrame(RecordPanel parent, String title, MainWindow2 context, Account2 account,
			Consumer<Constraint2> consumer) {
		super(title, context, account);
		this.parent = parent;
		this.consumer = consumer;
	}

	@Override
	protected void initOptionsPanel() {
		for (Document2 document : session.getObjects()) {
			if (document instanceof Constraint2) {
				constraintsByName.put(document.getName(), (Constraint2) document);
			}
		}
		combo = new JComboBox<>(constraintsByName.keySet().toArray(new String[0]));
		optionsPanel.add(combo, "cell 0 0,growx");
	}

	@Override
	protected void initDialogButtons() {
		JButton okButton = new JButton("OK");
		okButton.addActionListener(e -> {
			Constraint2 selected = constraintsByName.get(combo.getSelectedItem());
			if (selected != null) {
				consumer.accept(selected);
			}
			setVisible(false);
		});
		buttonPanel.add(okButton);
	}
}
