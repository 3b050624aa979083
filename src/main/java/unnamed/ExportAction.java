package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ExportAction extends AbstractAction
{

  final MainFrame2 frame;
  final Exporter exporter;
  private final ToolbarPanel2 toolbar;

  ExportAction(MainFrame2 mainframe2, String label, Exporter exporter)
  {
	super(label);
	frame = mainframe2;
	this.exporter = exporter;
	toolbar = null;
  }

  /** The export button of the scene toolbar: its target is exported. */
  ExportAction(ToolbarPanel2 toolbarpanel2, String label)
  {
	super(label);
	frame = null;
	exporter = null;
	toolbar = toolbarpanel2;
  }

  @Override
public void actionPerformed(ActionEvent event)
  {
	if (toolbar != null)
	{
		toolbar.controller.addToSelection();
		return;
	}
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
