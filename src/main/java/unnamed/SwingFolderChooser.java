package unnamed;

import javax.swing.JDialog;

class SwingFolderChooser extends SwingFileChooser {
    SwingFolderChooser(ExportFileChooser chooser, JDialog parent) {
        super(chooser, parent);
    }
}
