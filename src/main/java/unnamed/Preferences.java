package unnamed;

/**
 * The notices of the main window: texts of message keys shown to the user when a file was loaded or imported.
 */
public class Preferences {
	private static final Preferences instance = new Preferences();

	public static Preferences getInstance() {
		return instance;
	}

	/** @return the text of the message key in the program's language */
	public String translate(String key) {
		return Message2.format(key);
	}

	/** Shows the notice in the log of the program. */
	public void show(String text) {
		Log.logger.info(text);
	}
}
