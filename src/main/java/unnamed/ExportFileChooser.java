package unnamed;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * the file chooser of the export and load dialogs, opening in the user's folder or a given one
 */
public class ExportFileChooser extends JFileChooser
{
	private static final long serialVersionUID = 1L;

	/** the folder of the file last written by the program, where choosers open (null: the user's folder) */
	private static File recentFolder = null;

	public ExportFileChooser()
	{
		super(recentFolder);
	}

	/** shows the chooser as the dialog its type makes it: one made to save (FileChooser.createFileDialog) shows as a save dialog */
	@Override
	public int showOpenDialog(Component parent)
	{
		return showDialog(parent, null);
	}

	/** makes the folder of the written file the one the next choosers open in */
	public static void show(File written)
	{
		recentFolder = written.getAbsoluteFile().getParentFile();
	}

	public ExportFileChooser(File folder)
	{
		super(folder);
	}

	/**
	 * asks for a file in the folder (null: the recent one), offering the filter or the extension;
	 * returns the chosen path (the extension added when a name to save lacks it), null when cancelled
	 */
	public static Path chooseFile(String title, FileFilter filter, String extension, Path folder, int mode,
		Component parent, boolean save)
	{
		ExportFileChooser chooser = folder == null ? new ExportFileChooser() : new ExportFileChooser(folder.toFile());
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(mode);
		if (filter != null)
			chooser.setFileFilter(filter);
		else if (extension != null && !extension.isEmpty())
			chooser.setFileFilter(new FileNameExtensionFilter(extension, extension));
		int answer = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
		if (answer != JFileChooser.APPROVE_OPTION)
			return null;
		File file = chooser.getSelectedFile();
		if (save && extension != null && !extension.isEmpty() && !file.getName().endsWith('.' + extension))
			file = new File(file.getPath() + '.' + extension);
		show(file);
		return file.toPath();
	}

	/**
	 * asks for a file in the folder, the name proposed, offering the filters (the first one chosen);
	 * returns the chosen path (the chosen filter's extension added when a name to save lacks it), null when
	 * cancelled
	 */
	public static Path choose(String title, Path folder, String name, Component parent, int mode,
		List<FileNameExtensionFilter> filters, boolean save)
	{
		ExportFileChooser chooser = folder == null ? new ExportFileChooser() : new ExportFileChooser(folder.toFile());
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(mode);
		for (FileNameExtensionFilter filter : filters)
			chooser.addChoosableFileFilter(filter);
		if (!filters.isEmpty())
			chooser.setFileFilter(filters.get(0));
		if (name != null)
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), name));
		int answer = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
		if (answer != JFileChooser.APPROVE_OPTION)
			return null;
		File file = chooser.getSelectedFile();
		if (save && chooser.getFileFilter() instanceof FileNameExtensionFilter filter
			&& !filter.accept(file))
		{
			String path = file.getPath();
			// the extension of another offered format is replaced, not kept
			if (filters.stream().anyMatch(other -> other.accept(chooser.getSelectedFile())))
				path = path.substring(0, path.lastIndexOf('.'));
			file = new File(path + '.' + filter.getExtensions()[0]);
		}
		show(file);
		return file.toPath();
	}
}
