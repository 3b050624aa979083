package unnamed;

import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.FileOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.apache.logging.log4j.Logger;

class ExportListAction extends AbstractAction
{
	final MainWindow2 owner;

	private final MainWindow2 parent;
	
	private static final String[] strings;
	
	// decode the string table
	static
	{
		String[] values = new String[7];
		int count = 0;
		String text = "\u001enpkIvZBnktT`]\to\u000b dt$\u00138\u0007\u0000dt-\u0003\u0016bc\u0006)sckIf\u000f)sckIf\t\njzh^v\u0013L\u0003\u0000dt";
		int length = text.length();
		char partLength = 16;
		int seed = 30;
		boolean lastPart = false;
		int index = -1;
		while (true)
		{
			index++;
			char[] vals = text.substring(index, index + partLength).toCharArray();
			int pos = 0;
			do
			{
				vals[pos] ^= seed ^ (pos % 7 == 0 ? 114
						: pos % 7 == 1 ? 21 : pos % 7 == 2 ? 13 : pos % 7 == 3 ? 26 : pos % 7 == 4 ? 37 : pos % 7 == 5 ? 12 : 55);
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
				text = "\nP@HjE*;@U\u0007jTi ZTT";
				length = text.length();
				partLength = 18;
				seed = 61;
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
	
	ExportListAction(MainWindow2 owner, String text, MainWindow2 parent)
	{
		super(text);
		this.owner = owner;
		this.parent = parent;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		ExportFileChooser fileChooser	=	new ExportFileChooser();
		fileChooser.setDialogTitle(Message2.format(strings[6], new Object[0]));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		String hash = Workspace.getMarker();
		
		fileChooser.setAcceptAllFileFilterUsed(false);

		fileChooser.addChoosableFileFilter(MainWindow2.archiveFilter);
		fileChooser.addChoosableFileFilter(MainWindow2.logFilter);

		fileChooser.setFileFilter(MainWindow2.archiveFilter);
		
		int saveOption	= fileChooser.showDialog(this.parent,Message2.format(strings[3], new Object[0]));
		
		if(saveOption == JFileChooser.APPROVE_OPTION)
		{
			String saveFile;
			String newFile;
			
			saveFile	= fileChooser.getSelectedFile().getAbsolutePath();

			if(fileChooser.getFileFilter().getDescription().equals(strings[1]))
			{
				newFile = saveFile + "." + strings[5];
			}
			else
			{
				newFile	=	saveFile + "." + strings[2];
			}
			
			try (FileOutputStream fos = new FileOutputStream(newFile);)
			{
				final DataOutputStream p = new DataOutputStream(fos);
				
				DateUtil.writeHeader(p);

				for (Record4 it3: this.owner.session.getRepository().getRecords())
				{
					it3.write(p);
				}
				
				p.flush();
				p.close();
				
				AppPreferences prefs = AppPreferences.getInstance();
				prefs.update(prefs.entry(strings[0]));
			}
			catch(Exception ex)
			{
				Logger v	=	Log.logger;
				v.error(strings[4]+
				Log
				
				.describe(ex));
			}
			
			this.owner.setVisible(true);
		}
	}
}
