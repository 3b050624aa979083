package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.stage.FileChooser;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class PathSettingsPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	@NonNull
	protected final Dispatcher settings;
	@NonNull
	protected Path selectedPath;

	protected JButton applyButton;

	private JPanel pathPanel;
	private JTextArea infoArea;

	public PathSettingsPanel(@NonNull Dispatcher settings) {
		this.settings = Objects.requireNonNull(settings);
		buildUi();
	}

	public final JPanel buildUi() {
		getPath();
		setLayout(new LayoutBuilder(strings[2], strings[12], strings[8]).build());
		final JCheckBox checkbox = new JCheckBox((Icon) null, settings.isFileEnabled());
		checkbox.setText(Message2.format(strings[3]));
		checkbox.setToolTipText(Message2.format(strings[1]));
		checkbox.addActionListener(event -> setActive(checkbox.isSelected()));
		add(checkbox);

		pathPanel = new JPanel();
		pathPanel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		pathPanel.setLayout(new MigLayout(strings[5], strings[11], strings[9]));
		add(pathPanel);

		final List<FileChooser.ExtensionFilter> extensionFilters = new ArrayList<FileChooser.ExtensionFilter>();
		extensionFilters.add(new FileChooser.ExtensionFilter(strings[6], strings[7]));
		NodeKind.addStandardFilters(extensionFilters);

		final PathChooser pathChooser = new PathChooser(selectedPath, new Message2(strings[0]), extensionFilters,
				this::acceptPath);
		pathPanel.add(pathChooser);

		applyButton = new JButton(Message2.format(strings[10]));
		applyButton.setToolTipText(strings[4]);
		applyButton.addActionListener(event -> applyPath());
		pathPanel.add(applyButton);
		infoArea = new JTextArea("");
		final JScrollPane scrollPane = new JScrollPane(infoArea);
		scrollPane.setPreferredSize(new Dimension(300, 200));

		pathPanel.add(scrollPane);
		setActive(settings.isFileEnabled());
		return this;
	}

	private void setActive(boolean val) {
		settings.setFileEnabled(val);
		infoArea.setText(settings.getInfo().toDisplayText());
		SwingStyles.setEnabledRecursive(pathPanel, val);
	}

	private boolean acceptPath(@Nullable Path newPath) {
		return setPath(newPath);
	}

	private boolean setPath(@Nullable Path newPath) {
		if (newPath == null) {
			return false;
		}
		selectedPath = newPath;
		return true;
	}

	private void applyPath() {
		settings.setFile(selectedPath.toFile());
		infoArea.setText(settings.getInfo().toDisplayText());
	}

	@NonNull
	public Path getPath() {
		File file = settings.getFile();
		selectedPath = (file != null) ? file.toPath() : Paths.get("");
		return selectedPath;
	}

	private static final String strings[];
	static {
		String[] decoded = new String[13];
		int count = decodeBlock(decoded, 0, "L\u0006EY9[q{\u0006O\u0016,W=j1Z\u001dO\u0016+\u001e7f\u0002O\u0016%Xqv\u0001_DjQ&aNCX9J4n\n\nY,\u001e%g\u000b\nR/X0z\u0002^\u0016%P4\u000ff\u0000YS>Mq?B]D+Nq>\nZ\u001dO\u0016+\u001e7f\u0002O\u0013Z\u001dO\u0016>V4/\rBY9[?/\u0008CZ/\u0006x\u001cKFj\u000f\tN\u0002F\u0016,W=j\u001d\u0003%@\u0000\u0008T3qQ8Q&R\nT3qk\u0011Y#`\u0019w\u0005N\u001eZZ3\u000bT\tXY=\u00127f\u0002Fk", '\u000f', 87);
		decodeBlock(decoded, count, "N\u0013BC'\u0008-|\u0018\\q", '\u000b', 77);
		strings = decoded;
	}

	/**
	 * Decodes a block of length-prefixed segments into the table, starting at
	 * the given index, and returns the index after the last decoded entry.
	 */
	private static int decodeBlock(String[] out, int count, String data, int firstLength, int key) {
		int segmentLength = firstLength;
		int offset = -1;
		while (true) {
			offset++;
			out[count++] = decodeSegment(data.substring(offset, offset + segmentLength), key);
			offset += segmentLength;
			if (offset >= data.length()) {
				return count;
			}
			segmentLength = data.charAt(offset);
		}
	}

	private static String decodeSegment(String segment, int key) {
		char[] chars = segment.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 88;
				break;
			case 1:
				mask = 57;
				break;
			case 2:
				mask = 125;
				break;
			case 3:
				mask = 97;
				break;
			case 4:
				mask = 29;
				break;
			case 5:
				mask = 105;
				break;
			default:
				mask = 6;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
