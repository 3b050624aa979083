/*
 * Adapts a Swing chooser to FileChooser: open shows it over the parent and keeps a file only on
 * approval.
 */
package unnamed;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

class SwingFileChooser extends FileChooser {
    SwingFileChooser(ExportFileChooser chooser, JDialog parent) {
        this.chooser = chooser;
        this.parent = parent;
    }

    final ExportFileChooser chooser;
    private final JDialog parent;

    File selectedFile = null;

    @Override
    public void open() {
        // Cleared first so cancelling leaves getSelectedFile null, not a stale choice.
        selectedFile = null;
        int ret = chooser.showOpenDialog(parent);
        if (ret == JFileChooser.APPROVE_OPTION)
            selectedFile = chooser.getSelectedFile();
    }

    @Override
    public File getSelectedFile() {
        return selectedFile;
    }
    
   }
