package unnamed;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.apache.logging.log4j.Logger;

class BackupAction extends AbstractAction
{
	final MainWindow2 owner;

	private final MainWindow2 parent;

	private static final String[] strings;

	// decode the string table
	static
	{
		String[] values = new String[9];
		int count = 0;
		String text = "]ni\u0016@U\t?{b\u0018@P\u000bpeo\u001e\u0014S\u0001\u0015\u000e}ni\u0016\u0015PWl{k\u000f\u0014E\u001d\u000e]ni\u0016\u0015PYh}c\t\u0014E\u0017\u00041wg\u0011\u000b}ni\u0016\u0015PW{`d\u0018\u000f]ni\u0016\u0015PYync\u0011\u0005DC?\u0007]ni\u0016@U\t";
		int length = text.length();
		char partLength = 20;
		int seed = 58;
		boolean lastPart = false;
		int index = -1;
		while (true)
		{
			index++;
			char[] vals = text.substring(index, index + partLength).toCharArray();
			int pos = 0;
			do
			{
				vals[pos] ^= seed ^ (pos % 7 == 0 ? 37
						: pos % 7 == 1 ? 53 : pos % 7 == 2 ? 48 : pos % 7 == 3 ? 71 : pos % 7 == 4 ? 90 : pos % 7 == 5 ? 26 : 67);
				pos++;
			}
			while (pos < vals.length);
			values[count++] = new String(vals).intern();
			if ((index += partLength) < length)
			{
				partLength = text.charAt(index);
			}
			else if (!lastPart)
			{
				// the second block uses another seed
				text = "z";
				length = text.length();
				partLength = 1;
				seed = 100;
				lastPart = true;
				index = -1;
			}
			else
			{
				break;
			}
		}
		strings = values;
	}

	BackupAction(MainWindow2 owner, String text, MainWindow2 parent)
	{
		super(text);

		this.owner = owner;

		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String hash = Workspace.getMarker();

		ExportFileChooser fileChooser	=	new ExportFileChooser();
		fileChooser.setDialogTitle(Message2.format(strings[0], new Object[0]));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		fileChooser.setAcceptAllFileFilterUsed(false);

		fileChooser.addChoosableFileFilter(MainWindow2.xmlFilter);

		fileChooser.setFileFilter(MainWindow2.xmlFilter);

		int option = fileChooser.showDialog(this.parent,Message2.format(strings[7], new Object[0]));

		if(option == JFileChooser.APPROVE_OPTION)
		{
			String newFile;

			newFile = fileChooser.getSelectedFile().getAbsolutePath() + strings[4];

			try (FileOutputStream fos = new FileOutputStream(newFile);)
			{
				StreamWriter serializer = new StreamWriter(fos);
				
				AppPreferences prefs = AppPreferences.getInstance();
				prefs.update(prefs.entry(strings[2]));
				
				this.owner.session.export(
				serializer,
				strings[8],strings[1],
				null, false, null, null);
				
				Logger v2 = Log.logger;
				v2.info(strings[3]);
				
				AppPreferences prefs2 = AppPreferences.getInstance();
				prefs2.update(prefs2.entry(strings[5]));
			}
			catch(Exception ex)
			{
				Logger v	=	Log.logger;
				v.error(strings[6]+
				Log
				
				.describe(ex));
			}
			
			this.owner.setVisible(true);
		}
	}
}
