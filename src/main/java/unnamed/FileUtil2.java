package unnamed;

import java.awt.BorderLayout;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A path chooser panel; the files last chosen in the file dialogs are kept in the user's settings
 * under each dialog's key.
 */
public class FileUtil2 extends JPanel implements TextAccessor {

	final JTextField textField = new JTextField();
	private final JButton browseButton = new JButton("...");
	private final String key;
	private final boolean folder;
	private final List<String> extensions = new ArrayList<>();
	private final List<ChangeListener> listeners = new ArrayList<>();

	/**
	 * @param key         the key the last chosen path is kept under; null to keep none
	 * @param description the tooltip of the field
	 * @param folder      whether a folder is chosen, else a file
	 */
	public FileUtil2(final String key, final String description, final Boolean folder) {
		super(new BorderLayout());
		this.key = key;
		this.folder = folder;
		textField.setToolTipText(description);
		add(textField, BorderLayout.CENTER);
		add(browseButton, BorderLayout.EAST);
		browseButton.addActionListener(e -> choose());
		SwingStyles.addTextChangeListener(textField, e -> fireChange());
	}

	/** Lets the path be typed and chosen, or only shown. */
	public void setWritable(final boolean writable) {
		textField.setEditable(writable);
		browseButton.setEnabled(writable);
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		textField.setEnabled(enabled);
		browseButton.setEnabled(enabled);
	}

	public void addChangeListener(final ChangeListener listener) {
		listeners.add(listener);
	}

	/** Takes the file name extensions the chooser shows. */
	public void configure(final List<String> options) {
		extensions.clear();
		extensions.addAll(options);
	}

	@Override
	public String get() {
		return textField.getText();
	}

	@Override
	public void accept(final String text) {
		textField.setText(text);
	}

	private void fireChange() {
		final ChangeEvent event = new ChangeEvent(this);
		for (final ChangeListener listener : listeners) {
			listener.stateChanged(event);
		}
	}

	private void choose() {
		final JDialog parent = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
		final String dir = key != null ? open(key).toFile().getPath() : null;
		final FileChooser chooser = folder ? FileChooser.createFolderDialog(parent, dir, null)
				: FileChooser.createFileDialog(parent, false, dir, null, String.join(", ", extensions), extensions.toArray(new String[0]));
		chooser.open();
		if (chooser.getSelectedFile() != null) {
			final Path path = chooser.getSelectedFile().toPath();
			if (key != null) {
				save(key, path);
			}
			textField.setText(path.toString());
		}
	}

	/** @return the file last chosen under the key; the working folder before one was chosen */
	public static Browser open(final String key) {
		final Object stored = AppContext.getInstance().getSetting(key);
		return new Browser(stored != null ? Paths.get(stored.toString()) : AppPaths.root);
	}

	public static void save(final String key, final Path path) {
		AppContext.getInstance().setSetting(key, path.toString());
	}
}
