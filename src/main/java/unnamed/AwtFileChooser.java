package unnamed;

import java.awt.FileDialog;
import java.io.File;

class AwtFileChooser extends FileChooser {
    AwtFileChooser(FileDialog dialog) {
        this.dialog = dialog;
    }

    protected final FileDialog dialog;

    @Override
    public void open() {
        dialog.setVisible(true);
    }

    @Override
    public File getSelectedFile() {
        if (dialog.getFile() == null)
            return null;
        return new File(dialog.getDirectory(), dialog.getFile());
    }
}
