package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Asks the name of a new group and makes the group (a bundle of the current project) under the given one,
 * under the root when none is given. The name must have between the given least and most characters.
 */
public class Document3 extends JDialog {

	private final Bundle parent;
	private final int maxLength;
	private final int minLength;
	private final JTextField nameField;

	public Document3(final Component owner, final Bundle parent, final String title, final int maxLength,
			final int minLength, final String name, final int columns, final int width, final int gap,
			final boolean modal) {
		super(SwingUtilities.getWindowAncestor(owner), title);
		setModal(modal);
		this.parent = parent;
		this.maxLength = maxLength;
		this.minLength = minLength;
		nameField = new JTextField(name, columns);
		final JButton ok = new JButton(Message2.format("OK"));
		final JButton cancel = new JButton(Message2.format("Cancel"));
		ok.addActionListener(e -> create());
		nameField.addActionListener(e -> create());
		cancel.addActionListener(e -> dispose());
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		final JPanel content = new JPanel(new BorderLayout(gap, gap));
		content.setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));
		content.add(nameField, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		getRootPane().setDefaultButton(ok);
		pack();
		setSize(Math.max(width, getWidth()), getHeight());
		setLocationRelativeTo(owner);
	}

	/** Makes the group when the name is long enough and not too long, and closes the dialog. */
	void create() {
		final String name = nameField.getText().trim();
		if (name.length() < Math.max(1, minLength) || name.length() > maxLength) {
			nameField.requestFocusInWindow();
			return;
		}
		AppContext4.getInstance().getProjector().getExporter().createBundle(name, parent);
		dispose();
	}
}
