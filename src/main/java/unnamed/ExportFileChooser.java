package unnamed;

import java.io.File;

import javax.swing.JFileChooser;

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

	/** makes the folder of the written file the one the next choosers open in */
	public static void show(File written)
	{
		recentFolder = written.getAbsoluteFile().getParentFile();
	}

	public ExportFileChooser(File folder)
	{
		super(folder);
	}
}
