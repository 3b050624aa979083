package unnamed;

import java.io.File;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/**
 * The files chosen in a file dialog and the filter that was selected there.
 */
public class FileSelection {

	private final List<File> files;
	private final ExtensionFilter filter;

	public FileSelection(List<File> files, ExtensionFilter filter) {
		this.files = files;
		this.filter = filter;
	}

	public boolean hasFiles() {
		return !files.isEmpty();
	}

	public List<File> getFiles() {
		return files;
	}

	/** @return the first file chosen, null when none was */
	public File getFirstFile() {
		return files.isEmpty() ? null : files.get(0);
	}

	public ExtensionFilter getFilter() {
		return filter;
	}
}
