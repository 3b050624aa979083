package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/**
 * Imports the files the user opens (import panel, import menu, dropped files) into the running
 * program, one request after the other.
 */
public class ImportService {

	private static final ImportService instance = new ImportService();

	/** Patterns of the scan files the program imports (see FileFormat) */
	static final List<String> EXTENSIONS = List.of("*.xyz", "*.pts", "*.e57");

	private volatile boolean busy = false;

	private ImportMenu importMenu;

	public static ImportService getInstance() {
		return instance;
	}

	/** @return whether an import runs */
	public boolean isBusy() {
		return busy;
	}

	public synchronized void importFiles(final Collection<File> files) {
		busy = true;
		try {
			AppContext3.getInstance().importFiles(new ArrayList<>(files));
		} finally {
			busy = false;
		}
	}

	public void importFile(final File file) {
		importFiles(List.of(file));
	}

	public ImportMenu getImportMenu() {
		if (importMenu == null) {
			importMenu = new ImportMenu(this);
		}
		return importMenu;
	}

	/** @return the filter of the file dialog offering every file the service imports */
	public static ExtensionFilter createFilter(final Message2 description) {
		return new ExtensionFilter(description.toString(), EXTENSIONS);
	}
}
