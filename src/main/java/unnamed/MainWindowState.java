package unnamed;

import javax.swing.JFrame;

/**
 * The state of a main window (its frame, whether its search field has the focus) and the program-wide
 * window flags: always on top, and whether the program runs as a release (not in debug mode).
 */
public class MainWindowState {
	static boolean alwaysOnTop = false;
	private static boolean debug = false;

	JFrame frame;
	boolean searchActive = false;

	public static boolean isRelease() {
		return !debug;
	}

	public static void setDebug(boolean debug) {
		MainWindowState.debug = debug;
	}
}
