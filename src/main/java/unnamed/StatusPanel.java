package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Status panel displaying labels, progress bar and details button.
 */
public class StatusPanel implements LoadListener {


	public EventDispatcher2 getOwner() {
		return owner;
	}

	@Override
	public @Nullable
	KeyedLineLog getInfo() {
		return info;
	}

	public StatusPanel(EventDispatcher2 listener2) {
		titleLabel = new JLabel(strings[8]);
		owner = listener2;
		entries.add(strings[11]);
		Box labelBox = Box.createHorizontalBox();

		labelBox.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		labelBox.add(titleLabel);
		panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setMinimumSize(new Dimension(300, 0));
		textArea.setWrapStyleWord(true);
		textArea.setText(strings[3]);
		textArea.setOpaque(false);
		panel.setLayout(new MigLayout("", strings[6], strings[4]));
		progressBar = new CellPanel();

		panel.add(labelBox, strings[13]);
		button = new JButton();
		panel.add(button, strings[1]);
		button.addActionListener(listener2.createButtonListener(this));
		panel.add(textArea, strings[7]);
		panel.add(progressBar, strings[5]);

		resetStartTime();
	}
	private List<String> entries = new ArrayList<>();

	protected long startTime;

	@NonNull
	private EventDispatcher2 owner;

	@Nullable
	private KeyedLineLog info;

	@Override
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index < 0 ? -1 : index;
	}

	@Override
	public String getTitle() {
		return titleLabel.getText();
	}

	public static final int MAX_TITLE_LENGTH = 65;

	@Override
	public ItemKind getType() {
		return type;
	}

	@Override
	public void setMessage(@Nullable String description) {

		if ( description == null ) {
			description = "";
		}
		textArea.setText(description);

	}

	@Override
	public void setTitle(String title) {
		if ( title.length() > MAX_TITLE_LENGTH ) {
			title = title.substring(0, MAX_TITLE_LENGTH - 1);
		}
		titleLabel.setText(title);
	}

	@Override
	public boolean setProgress(@Nullable Float value) {
		String[] listSharedValue = ListPanel2.getSharedStrings();
		if ( value == null ) {
			return false;
		}
		boolean indeterminate;
		if ( value < 0 ) {
			indeterminate = (listSharedValue != null);
			progressBar.setVisible(indeterminate);
			progressBar.setValue(value);
			return true;
		} else if ( value >= 100 ) {
			value = 100f;
			indeterminate = (listSharedValue != null);
		} else {
			indeterminate = true;
		}

		progressBar.setVisible(indeterminate);

		progressBar.setValue(value);
		return true;
	}

	public float getProgress() {
		return progressBar.getValue();
	}

	@Override
	public void reset() {
		LoadListener.super.reset();
		progressBar.setVisible(false);
		if ( detailsButton != null && getInfo() != null ) {
			detailsButton.setVisible(!getInfo().isEmpty());
		}
	}
	private int index = -1;
	private static final ItemKind type;

	@Override
	public JPanel configure(ItemState state) {
		String[] listSharedValue = ListPanel2.getSharedStrings();

		switch (state) {
			case HOVER:
				getButton().setText("");
				getButton().setIcon(null);

				if ( listSharedValue == null ) {
					break;
				}
				// falls through to the list icon when shared strings are present
			case LIST:
				getButton().setText("");
				getButton().setIcon(IconLoader.loadIcon(strings[0], strings[2], 16));
				break;
			default:
				break;
		}

		panel.setBorder(new CompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createEmptyBorder(1, 5, 0, 5)));
		panel.getPreferredSize();
		panel.setMaximumSize(new Dimension(state.getWidth() - 2, (int) panel.getPreferredSize().getHeight()));

		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		return panel;
	}

	@Override
	public void dismiss() {
		owner.dismiss();
	}
	private JButton button;

	@Override
	public List<String> getItems() {
		return entries;
	}

	@Override
	public void addItem(String value) {
		entries.add(value);
	}

	@Override
	public AbstractButton getButton() {
		return button;
	}

	@Override
	public void addItems(String[] values) {
		Collections.addAll(entries, values);
	}

	@Override
	public void removeItem(String value) {
		entries.remove(value);
	}

	@Override
	public void removeItems(String[] values) {
		String[] sharedValue = ListPanel2.getSharedStrings();
		int position = 0;
		// with shared strings present the first value is removed before the bounds check
		if ( sharedValue != null ) {
			entries.remove(values[position++]);
		}
		while (position < values.length) {
			entries.remove(values[position++]);
		}

	}

	private JPanel panel = new JPanel();
	private JTextArea textArea;
	@Nullable
	private JButton detailsButton;

	/**
	 * the progress bar instance
	 */
	@NonNull
	private final CellPanel progressBar;
	private JLabel titleLabel;
	private static final String strings[];

	public CellPanel getProgressBar() {
		return progressBar;
	}

	public void remove() {
		owner.remove(this);
	}

	@Override
	public void addInfo(String key, String value) {
		if ( info == null ) {
			info = new KeyedLineLog();
			ensureDetailsButton();
		}
		info.addValue(key, value);
		ensureDetailsButton();
	}

	protected boolean ensureDetailsButton() {
		if ( detailsButton != null ) {
			return false;
		}
		detailsButton = new JButton(strings[9]);
		panel.add(detailsButton, strings[10]);
		detailsButton.addActionListener((ActionEvent event) -> {
			new MessageDialog(AppHost.getInstance().getFrame(), strings[12], titleLabel.getText(), info.toText()).setVisible(true);
		});
		return true;
	}

	public void clearInfo() {
		info = null;
		if ( detailsButton != null ) {
			detailsButton.setVisible(false);
		}
	}

	public final void resetStartTime() {
		startTime = System.currentTimeMillis();
	}

	public long getStartTime() {
		return startTime;
	}

	public long getElapsedTime() {
		return System.currentTimeMillis() - startTime;
	}

	static {
		String[] decoded = new String[14];
		int stringCount = 0;
		String encodedChunk = ";\u0017\u000f\u0008}U[\u00089\u0011\u0017\r2\n\u0008j\n9\u0015\u0015\u0002wW\u0006*\u001a\u001c\n\r\u001b\t\n{UOtZU\u0008\u0001) <Ifs\u0007\u00129\u0011\u0017\r2\u000b\u0008hTIA#\u0017O(\u001b\u000c\u0019\u0008\u0001\u0013\t\u000eefs\u0007\u00129\u0011\u0017\r2\u000b\u0008kTIA#\u0017O(\u001b\u000c\u0019\u0008\n\u0006\u0014\u0006`^[)\u0007\u001e\u0011\u000f\u0000{W[\u00199\u0011\u0017\r2\u000b\u0008iTIA#\u0017I6\u001d\u001c\u000fj\u001bZ3\u0013\u0013\u0015\u0008\n\u0006\u0014\u0006`^[)\u0007\u001e\u0011\u000f\u0000{W[";
		int chunkLength = encodedChunk.length();
		char segmentLength = '\u0007';
		int position = -1;
		int seed = 36;
		boolean lastChunk = false;
		while (true) {
			position++;
			char[] decodedSource = encodedChunk.substring(position, position + segmentLength).toCharArray();
			int decodedIndex = 0;
			// each character is XORed with the seed and a key repeating every 7 characters
			do {
				int mask;
				switch (decodedIndex % 7) {
					case 0:
						mask = 126;
						break;
					case 1:
						mask = 80;
						break;
					case 2:
						mask = 95;
						break;
					case 3:
						mask = 69;
						break;
					case 4:
						mask = 54;
						break;
					case 5:
						mask = 31;
						break;
					default:
						mask = 12;
						break;
				}
				decodedSource[decodedIndex] = (char) (decodedSource[decodedIndex] ^ (seed ^ mask));
				decodedIndex++;
			} while (decodedIndex < decodedSource.length);

			decoded[stringCount++] = new String(decodedSource).intern();

			// the character after each segment holds the length of the next one
			position += segmentLength;
			if ( position < chunkLength ) {
				segmentLength = encodedChunk.charAt(position);
				continue;
			}
			if ( lastChunk ) {
				break;
			}
			encodedChunk = "'\u000f\t\u0013,\u0015\u0016tF\u0002\rcRN";
			chunkLength = encodedChunk.length();
			segmentLength = '\u000e';
			position = -1;
			seed = 58;
			lastChunk = true;
		}
		strings = decoded;
		type = ItemKind.PROGRESSBAR;

	}
}
