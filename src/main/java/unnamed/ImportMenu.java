package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/** The import menu: opens scan and model files and hands them to the import service. */
public class ImportMenu extends JMenu {

	final ImportService service;
	final JMenuItem open = new JMenuItem(Message2.format("Open files..."));

	public ImportMenu(final ImportService service) {
		super(Message2.format("Import"));
		this.service = service;
		open.addActionListener(e -> openFiles());
		add(open);
	}

	void openFiles() {
		final FileSelection chooser = FileChooserDialog.open(DialogMode2.OPEN_MULTIPLE, ImportPanel.lastDirectory, null,
				new ArrayList<>(), null, new Message2("Open files"));
		if (!chooser.hasFiles()) {
			return;
		}
		final List<File> files = chooser.getFiles();
		ImportPanel.lastDirectory = chooser.getFirstFile().getParentFile();
		service.importFiles(files);
	}
}
