package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class CreateChildAction extends AbstractAction
{

  final MainWindow2 owner;

  CreateChildAction(MainWindow2 mainwindow, String label)
  {
	super(label);
	owner = mainwindow;
  }

  @Override
public void actionPerformed(ActionEvent e)
  {
	if (owner.session.getSequences().size() == 0 || owner.session.getTemplates().size() == 0)
	{
	  JOptionPane pane = new JOptionPane();
	  String message = "";
	  if (owner.session.getSequences().size() == 0)
	  {
		message = message + strings[3];
	  }
	  if (owner.session.getTemplates().size() == 0)
	  {
		message = message + strings[1];
	  }
	  JOptionPane.showMessageDialog(owner, message, strings[2],
	  1);
	}
	else
	{
	  SequenceDialog sd = new SequenceDialog(strings[0], owner, null);
	  owner.session.addSequence(sd);
	  sd.setVisible(true);
	  sd.pack();
	  owner.repaint();
	}
  }

  private static final String strings[];

  // decode the packed string table
  static
  {
	  String decoded[] = new String[4];
	  int count = 0;
	  String packed = "*\u00023%A^\u0018\u0011\u0002*fW\u001d0\u000f!wW\u001b\u0000\u0017G*j\u0012O\u000c\t\u0017(dF^I\u0010\u0008dpA^Gn\u000f'\u0015!dF^I\u0017\u00025pWU\n\u0001";
	  int packedLength = packed.length();
	  char chunkLength = '\f';
	  int offset = -1;
	  int mask = 36;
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
			key = 64;
			break;

		  case 1:
			key = 67;
			break;

		  case 2:
			key = 96;
			break;

		  case 3:
			key = 33;
			break;

		  case 4:
			key = 22;
			break;

		  case 5:
			key = 31;
			break;

		  default:
			key = 77;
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
		packed = "ZeK\u001d=qj}-@\u0000x\"f\u007fxK\u0001;4#zb\u000e\u000e<5#zb\u0000e";
		packedLength = packed.length();
		chunkLength = '\u0020';
		offset = -1;
		mask = 78;
	  } while (true);
	  strings = decoded;
  }
}
