package unnamed;

import javax.swing.JLabel;
import javax.swing.JWindow;

public class StatusWindow extends JWindow {
	private JLabel statusLabel = new JLabel(strings[1]);

	public StatusWindow() {
		getContentPane().add(statusLabel);
		pack();
	}

	/**
	 * Shows the window and keeps updating its text from a background thread
	 * while it stays visible.
	 */
	public void show(final String locale) {
		setVisible(true);
		toFront();
		setLocationRelativeTo(null);
		new Thread(() -> runStatusLoop(locale)).start();
	}

	public void hideWindow() {
		setVisible(false);
	}

	private void runStatusLoop(final String locale) {
		var session = AppContext.getInstance();
		var text = strings[4] + locale + strings[3];
		// without a session the visibility is checked before the first update
		if (session == null && !isVisible()) {
			dispose();
			return;
		}
		while (true) {
			if (text.endsWith(strings[6])) {
				text = text.replace(strings[0], ""); //$NON-NLS-1$
			} else {
				text = "" + text + "."; //$NON-NLS-1$ //$NON-NLS-2$
			}
			statusLabel.setText(strings[5] + text + strings[2]);
			pack();
			setLocationRelativeTo(null);
			try {
				Thread.sleep(300);
			} catch (InterruptedException x) {
				Log.logger.info(Log.format(x));
			}
			if (isVisible()) {
				continue;
			}
			else {
				dispose();
				break;
			}
		}
	}

	private static final String[] strings;

	static {
		String[] result = new String[7];
		int count = decodeBlock("*Te\nH\u0015*t*dp*Te\u000b8U).\u007f%\u007fp\u0017'.\u0001$\u000cW\u000e*b7cycZ\"~c\t8\u0012?}/4+fD", 3, 24, result, 0); //$NON-NLS-1$
		decodeBlock("N0\u0001", 3, 124, result, count); //$NON-NLS-1$
		strings = result;
	}

	/**
	 * Decodes a block of XOR-encoded strings; each piece after the first is
	 * prefixed by a char holding its length.
	 */
	private static int decodeBlock(String encoded, int width, int key, String[] result, int count) {
		int pos = 0;
		while (true) {
			result[count++] = decode(encoded.substring(pos, pos + width), key);
			pos += width;
			if (pos >= encoded.length()) {
				return count;
			}
			width = encoded.charAt(pos);
			pos++;
		}
	}

	private static String decode(String piece, int key) {
		final int[] mask = {28, 98, 83, 8, 91, 18, 15};
		char[] chars = piece.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ key ^ mask[i % 7]);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
