package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ImportFileAction extends AbstractAction
{

  final MainWindow2 owner;

  ImportFileAction(MainWindow2 mainwindow, String label, MainWindow2 window)
  {
	super(label);
	owner = mainwindow;
	dialogParent3 = window;
  }

  @Override
public void actionPerformed(ActionEvent e)
  {
	final Account account = AppContext4.current().getAccount();
	ExportFileChooser fileChooser = new ExportFileChooser();
	fileChooser.setDialogTitle(Message2.format(strings[3], new Object[0]));
	fileChooser.setFileSelectionMode(0);
	String path = Workspace.getDefaultPath();
	fileChooser.setAcceptAllFileFilterUsed(false);
	fileChooser.addChoosableFileFilter(MainWindow2.xmlFilter);
	fileChooser.setFileFilter(MainWindow2.xmlFilter);

	if (fileChooser.showDialog(dialogParent3, Message2.format(strings[1], new Object[0])) == JFileChooser.APPROVE_OPTION)
	{
	  File f = fileChooser.getSelectedFile();
	  String filename = f.getAbsolutePath();
	  try (FileInputStream is = new FileInputStream(filename))
	  {
		final SessionReader loader = new SessionReader(is);
		if (owner.calendarView != null)
		{
		  Preferences p = Preferences.getInstance();
		  p.show(p.translate(strings[0]));
		  owner.loaded = owner.session.load(loader, null, account);
		  owner.session.addFlagged(CalendarPanel.year, CalendarPanel.month, CalendarPanel.day, CalendarPanel.hour, CalendarPanel.minute, CalendarPanel.second);
		}
	  }
	  catch (Exception ex)
	  {
		Log.logger.error(strings[2] + Log.describe(ex));
		AppContext3.current().show(new Message2("Import failed"), new Message2("The file {0} could not be imported", f.getName()), MessageType.WARNING, null);
	  }
	  owner.setVisible(true);
	}
  }

  private final MainWindow2 dialogParent3;
  private static final String strings[];

  // decode the packed string table
  static
  {
	  String decoded[] = new String[4];
	  int count = 0;
	  String packed = "sJa\u0005\t$mT@1\u001e\u00135$\\N}\u000f\u0006sJa\u0005\t$\u000fsJa\u0005\t$$\\Fx\u0006\u001e4>\u001a";
	  int packedLength = packed.length();
	  char chunkLength = '\u0012';
	  int offset = -1;
	  int mask = 16;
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
			key = 42;
			break;

		  case 1:
			key = 55;
			break;

		  case 2:
			key = 1;
			break;

		  case 3:
			key = 122;
			break;

		  case 4:
			key = 107;
			break;

		  case 5:
			key = 64;
			break;

		  default:
			key = 20;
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
		packed = "vOd\u0000\u000c!!^\u0002r\u0006\u00120";
		packedLength = packed.length();
		chunkLength = '\r';
		offset = -1;
		mask = 21;
	  } while (true);
	  strings = decoded;
  }
}
