package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class LoadFileAction extends AbstractAction
{

  final MainWindow2 owner;

  LoadFileAction(MainWindow2 mainwindow, String label, MainWindow2 window)
  {
	super(label);
	owner = mainwindow;
	dialogParent2 = window;
  }

  @Override
public void actionPerformed(ActionEvent e)
  {
	ExportFileChooser fileChooser = new ExportFileChooser();
	String path = Workspace.getDefaultPath();

	fileChooser.setDialogTitle(Message2.format(strings[0], new Object[0]));
	fileChooser.setFileSelectionMode(0);
	fileChooser.setAcceptAllFileFilterUsed(false);
	fileChooser.setMultiSelectionEnabled(true);
	fileChooser.addChoosableFileFilter(MainWindow2.imageFilter);
	fileChooser.setFileFilter(MainWindow2.imageFilter);

	if (fileChooser.showDialog(dialogParent2, Message2.format(strings[2], new Object[0])) == JFileChooser.APPROVE_OPTION)
	{
	  File files[] = fileChooser.getSelectedFiles();
	  for (File f : files)
	  {
		String filename = f.getAbsolutePath();
		try (FileInputStream is = new FileInputStream(filename))
		{
		  final SessionReader loader = new SessionReader(is);
		  if (owner.calendarView != null)
		  {
			owner.loaded = owner.session.load(loader, null);  // read in the session structure
			// show a notification of the successful load
			Preferences p = Preferences.getInstance();
			p.show(p.translate(strings[1]));
		  }
		}
		catch (Exception ex)
		{
		  Log.logger.error(strings[3] + Log.describe(ex));  // something went wrong
		  AppContext3.current().show(new Message2("Loading failed"), new Message2("The file {0} could not be loaded", f.getName()), MessageType.WARNING, null);
		}
	  }
	  owner.setVisible(true);
	}
  }

  private final MainWindow2 dialogParent2;
  private static final String strings[];

  // decode the packed string table
  static
  {
	  String decoded[] = new String[4];
	  int count = 0;
	  String packed = "7\u001bwJK#k\u0017\u0011e\u0013/\u001cs\u000e\r,n\u001eTaO\u0018en\u0014\u0015rK\u000f\u00047\u001bwJ";
	  int packedLength = packed.length();
	  char chunkLength = '\n';
	  int offset = -1;
	  int mask = 78;
	  boolean secondBlock = false;
	  do
	  {
		offset++;
		char chars[] = packed.substring(offset, offset + chunkLength).toCharArray();
		int index = 0;
		do
		{
		  int key;
		  switch (index % 7)
		  {
		  case 0:
			key = 53;
			break;

		  case 1:
			key = 58;
			break;

		  case 2:
			key = 88;
			break;

		  case 3:
			key = 96;
			break;

		  case 4:
			key = 37;
			break;

		  case 5:
			key = 11;
			break;

		  default:
			key = 76;
			break;
		  }
		  chars[index] = (char)(chars[index] ^ (mask ^ key));
		  index++;
		} while (index < chars.length);
		decoded[count++] = new String(chars).intern();
		if ((offset += chunkLength) < packedLength)
		{
		  chunkLength = packed.charAt(offset);
		  continue;
		}
		if (secondBlock)
		{
		  break;
		}
		// the second block uses its own first chunk length and mask
		secondBlock = true;
		packed = "&\nf[\u0013:tJ\u0003fV\u00161wPE";
		packedLength = packed.length();
		chunkLength = '\u0010';
		offset = -1;
		mask = 95;
	  } while (true);
	  strings = decoded;
  }
}
