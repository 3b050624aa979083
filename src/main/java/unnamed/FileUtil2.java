package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JPanel;

/**
 * A path chooser panel; the files last chosen in the file dialogs are kept in the user's settings
 * under each dialog's key.
 */
public class FileUtil2 extends JPanel {

	/** @return the file last chosen under the key; the working folder before one was chosen */
	public static Browser open(final String key) {
		final Object stored = AppContext.getInstance().getSetting(key);
		return new Browser(stored != null ? Paths.get(stored.toString()) : AppPaths.root);
	}

	public static void save(final String key, final Path path) {
		AppContext.getInstance().setSetting(key, path.toString());
	}
}
