package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import javafx.stage.FileChooser.ExtensionFilter;

/**
 * The program's file dialog: opens one or several files or picks the file to save to,
 * offering the given extension filters.
 */
public class FileChooserDialog {

	private static boolean modal = false;

	private final DialogMode2 mode;
	private final File initial;
	private final String fileName;
	private final List<ExtensionFilter> filters;
	private ExtensionFilter selectedFilter;
	private Message2 title;

	public FileChooserDialog(DialogMode2 mode, File initial, String fileName, List<ExtensionFilter> filters) {
		this.mode = mode;
		this.initial = initial;
		this.fileName = fileName;
		this.filters = filters != null ? filters : Collections.emptyList();
	}

	public static FileChooserDialog create(DialogMode2 mode, File initial, String fileName, List<ExtensionFilter> filters) {
		return new FileChooserDialog(mode, initial, fileName, filters);
	}

	public static FileSelection choose(DialogMode2 mode, File initial, List<ExtensionFilter> filters) {
		return create(mode, initial, null, filters).showSelection();
	}

	/** @return the file chosen, null when the dialog was cancelled */
	public static File choose(DialogMode2 mode, File initial, Message2 title) {
		FileChooserDialog dialog = create(mode, initial, null, null);
		dialog.title = title;
		return dialog.show();
	}

	/** Offers the given extensions (without dot) as one filter each. */
	public static FileSelection show(DialogMode2 mode, File initial, String fileName, List<String> extensions) {
		List<ExtensionFilter> filters = new ArrayList<>();
		for (String extension : extensions) {
			filters.add(new ExtensionFilter(extension, "*." + extension));
		}
		return create(mode, initial, fileName, filters).showSelection();
	}

	public static FileSelection showDialog(DialogMode2 mode, File initial, String fileName, List<ExtensionFilter> filters,
			ExtensionFilter selected, Message2 title) {
		FileChooserDialog dialog = create(mode, initial, fileName, filters);
		dialog.selectedFilter = selected;
		dialog.title = title;
		return dialog.showSelection();
	}

	public static FileSelection open(DialogMode2 mode, File initial, String fileName, List<ExtensionFilter> filters,
			ExtensionFilter selected, Message2 title) {
		return showDialog(mode, initial, fileName, filters, selected, title);
	}

	/** Marks a file dialog as open. @return true when none was open before */
	public static synchronized boolean enterModal() {
		boolean entered = !modal;
		modal = true;
		return entered;
	}

	/** Sets back whether a file dialog is open. */
	public static synchronized void restoreModal(boolean wasModal) {
		modal = wasModal;
	}

	/** @return the file chosen, null when the dialog was cancelled */
	public File show() {
		return showSelection().getFirstFile();
	}

	public FileSelection showSelection() {
		// the program's file chooser, offering the selected filter first (the first one when none is)
		ExtensionFilter first = selectedFilter != null ? selectedFilter : filters.isEmpty() ? null : filters.get(0);
		FileChooser dialog = FileChooser.createFileDialog(null, mode == DialogMode2.SAVE_ONE,
				initial != null ? initial.getPath() : null, title != null ? title.toString() : null,
				first != null ? first.getDescription() : null, first != null ? extensions(first) : null);
		List<FileFilter> swingFilters = new ArrayList<>();
		ExportFileChooser chooser = dialog instanceof SwingFileChooser swing ? swing.chooser : null;
		if (chooser != null) {
			// the other filters, several files at once, files and folders where no filter is given, the name proposed
			for (ExtensionFilter filter : filters) {
				FileFilter swingFilter = filter == first ? chooser.getFileFilter() : new ExtensionFileFilter2(filter.getDescription(), extensions(filter));
				swingFilters.add(swingFilter);
				chooser.addChoosableFileFilter(swingFilter);
			}
			if (filters.contains(first)) {
				chooser.setFileFilter(swingFilters.get(filters.indexOf(first)));
			}
			chooser.setMultiSelectionEnabled(mode == DialogMode2.OPEN_MULTIPLE);
			if (filters.isEmpty() && mode != DialogMode2.SAVE_ONE) {
				chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			}
			if (!CollectionUtil.isEmpty(fileName)) {
				chooser.setSelectedFile(new File(initial, fileName));
			}
		}
		boolean entered = enterModal();
		try {
			dialog.open();
		} finally {
			restoreModal(!entered);
		}
		if (dialog.getSelectedFile() == null) {
			return new FileSelection(Collections.emptyList(), null);
		}
		List<File> files = new ArrayList<>();
		if (chooser != null && chooser.isMultiSelectionEnabled()) {
			Collections.addAll(files, chooser.getSelectedFiles());
		} else {
			files.add(dialog.getSelectedFile());
		}
		int index = chooser != null ? swingFilters.indexOf(chooser.getFileFilter()) : filters.indexOf(first);
		return new FileSelection(files, index >= 0 ? filters.get(index) : null);
	}

	/** The extensions of the filter, without "*." */
	private static String[] extensions(ExtensionFilter filter) {
		return filter.getExtensions().stream().map(e -> e.substring(e.lastIndexOf('.') + 1).toLowerCase()).toArray(String[]::new);
	}
}
