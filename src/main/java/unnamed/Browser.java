package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A link to a file, a folder or a web page, kept as text, and the means to open one with the
 * desktop's own programs.
 */
public class Browser {

	private final String target;
	private final Class<?> type;
	private final boolean encoded;

	public Browser(Path path) {
		this(path.toString(), Path.class);
	}

	public Browser(String target, Class<?> type) {
		this(target, type, false);
	}

	/**
	 * @param target   the path or address
	 * @param type     {@code Path.class} for a file or folder, {@code URI.class} for an address
	 * @param encoded  whether the address is already written with escapes (no spaces)
	 */
	public Browser(String target, Class<?> type, boolean encoded) {
		this.target = target;
		this.type = type;
		this.encoded = encoded;
	}

	/**
	 * @return the same link with its path made absolute
	 */
	public Browser resolve() {
		return type == Path.class ? new Browser(getPath().toAbsolutePath()) : this;
	}

	public Path getPath() {
		return type == URI.class ? Paths.get(createUrl(target, encoded)) : Paths.get(target);
	}

	public File toFile() {
		return getPath().toFile();
	}

	@Override
	public String toString() {
		return target;
	}

	/**
	 * @param address  a web or file address
	 * @param encoded  whether it is already escaped; else spaces are escaped
	 */
	public static URI createUrl(String address, boolean encoded) {
		return URI.create(encoded ? address : address.replace(" ", "%20"));
	}

	public static void open(URI address) {
		try {
			Desktop.getDesktop().browse(address);
		} catch (IOException ex) {
			Log.error(Log.stackTrace(ex));
		}
	}

	public static void open(File file) {
		try {
			Desktop.getDesktop().open(file);
		} catch (IOException ex) {
			Log.error(Log.stackTrace(ex));
		}
	}

	public static void open(Path path) {
		open(path.toFile());
	}

	/**
	 * Opens the folder of {@code path}, or {@code path} itself when it is a folder.
	 */
	public static void openFolder(Path path) {
		open(path.toFile().isDirectory() ? path : path.getParent());
	}
}
