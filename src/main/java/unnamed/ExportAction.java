package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ExportAction extends AbstractAction
{

  final MainFrame2 frame;
  final Exporter exporter;

  ExportAction(MainFrame2 mainframe2, String label, Exporter exporter)
  {
	super(label);
	frame = mainframe2;
	this.exporter = exporter;
  }

  @Override
public void actionPerformed(ActionEvent event)
  {
	JFileChooser chooser = new JFileChooser();
	chooser.setMultiSelectionEnabled(true);
	chooser.addChoosableFileFilter(MainFrame2.nativeFileFilter);
	chooser.addChoosableFileFilter(MainFrame2.secondaryFileFilter);
	chooser.setFileFilter(MainFrame2.nativeFileFilter);
	if (chooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION)
		return;
	for (File f : chooser.getSelectedFiles())
		frame.importFile(exporter, f);
  }
}
