package unnamed;

import java.awt.FileDialog;

class AwtFolderChooser extends AwtFileChooser {
    AwtFolderChooser(FileDialog dialog) {
        super(dialog);
    }

    @Override
    public void open() {
        System.setProperty("apple.awt.fileDialogForDirectories", "true");
        dialog.setVisible(true);
        System.setProperty("apple.awt.fileDialogForDirectories", "false");
    }
}
