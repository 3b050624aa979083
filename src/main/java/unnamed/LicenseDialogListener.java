package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class LicenseDialogListener extends ComponentAdapter {

	final LicenseDialog window;

	LicenseDialogListener(final LicenseDialog window) {
		this.window = window;
	}

	@Override
	public void componentShown(final ComponentEvent e) {
		Log.logger.info(logMessage);
		window.refreshView();
		if (window.license != null && !window.license.isValid()) {
			window.offlineButton.doClick();
		}
		window.pack();
		if (AppContext3.getInstance() != null)
		AppContext3.getInstance().refresh();
	}

	@Override
	public void componentHidden(final ComponentEvent e) {
	}

	private static final String logMessage;

	static {
		final int[] mask = {63, 15, 63, 54, 4, 33, 37};
		char[] chars = "*?\u0005\n3\u001b\u0019F2\u000f\u000e1\u0017\u001bF%\u000e\u0000*\u0016".toCharArray(); //$NON-NLS-1$
		int len = chars.length;
		char[] chars1 = chars;
		int key = 89;
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ key ^ mask[i % 7]);
			i++;
		} while (i < len);
		logMessage = new String(chars1).intern();
	}
}
