/*
 * Puts a native AWT FileDialog or a Swing chooser behind one abstract type. Callers get an
 * instance from a factory method, call open to show it, then read the choice through
 * getSelectedFile or getPath. Each factory takes the Swing branch when Utils.useSwingDialogs
 * returns true and the AWT branch otherwise. Before wrapping the dialog in the matching subclass,
 * the factory sets the mode, title, start directory and filters.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

public abstract class FileChooser {

    public static final boolean DEFAULT_ON = true;
    public static final boolean DEFAULT_OFF = false;

    public abstract void open();

    public abstract File getSelectedFile();

    public String getPath() {
        return canonicalPathOf(getSelectedFile());
    }

    /**
     * Returns null when nothing is selected or when resolving the canonical path throws
     * IOException, so getPath callers must handle null.
     */
    private static String canonicalPathOf(File selectedFile) {
        if (selectedFile != null) {
            try {
                return selectedFile.getCanonicalPath();
            } catch (IOException e) {
            }
        }
        return null;
    }


    /**
     * save picks save or open mode in both branches; a filter is set only when filterExtensions
     * has at least one entry, and the AWT branch ignores filterDescr.
     */
    public static FileChooser createFileDialog(JDialog parent, boolean save, String dir, String title, String filterDescr, String[] filterExtensions) {
    	
    	String initialDir = AppPaths.currentPath();
    	
        if ( Utils.useSwingDialogs() ) {
            ExportFileChooser fileChooser;
            // With a null dir the chooser is built without a start directory.
            if ( dir != null )
                fileChooser = new ExportFileChooser( new File( dir ) );
            else
                fileChooser = new ExportFileChooser();

            int dialogType = save ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG;
            fileChooser.setDialogType( dialogType );
            fileChooser.setDialogTitle( title );

            if (filterExtensions != null && filterExtensions.length > 0)
                fileChooser.setFileFilter(new ExtensionFileFilter2(filterDescr, filterExtensions));

            return new SwingFileChooser( fileChooser, parent );
        }
        else {
            int fileChooserMode = save ? FileDialog.SAVE : FileDialog.LOAD;
            FileDialog fileDialog = new FileDialog( parent, title, fileChooserMode );
            // Application-modal blocks input to the application's other windows while the dialog
            // is open.
            fileDialog.setModalityType( Dialog.ModalityType.APPLICATION_MODAL );
            fileDialog.setModalExclusionType( Dialog.ModalExclusionType.NO_EXCLUDE );
            fileDialog.setAutoRequestFocus( true );
            fileDialog.setFocusable( true );
            fileDialog.setDirectory(dir);

            if (filterExtensions != null && filterExtensions.length > 0)
                fileDialog.setFilenameFilter(new ExtensionFilenameFilter(filterExtensions));

            return new AwtFileChooser( fileDialog );
        }
    }

    public static FileChooser createFolderDialog(JDialog parent, String dir, String title) {
    	String path = AppPaths.currentPath();
    	
        if ( Utils.useSwingDialogs() ) {
            ExportFileChooser fileChooser;
            if ( dir != null )
                fileChooser = new ExportFileChooser( new File( dir ) );
            else
                fileChooser = new ExportFileChooser();

            fileChooser.setDialogTitle( title );
            // Limits selection to directories and drops the accept-all filter.
            fileChooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
            fileChooser.setAcceptAllFileFilterUsed( false );
            return new SwingFolderChooser( fileChooser, parent );
        }
        else {
            int fileChooserMode = FileDialog.LOAD;
            FileDialog fileDialog = new FileDialog( parent, title, fileChooserMode );
            fileDialog.setModalityType( Dialog.ModalityType.APPLICATION_MODAL );
            fileDialog.setModalExclusionType( Dialog.ModalExclusionType.NO_EXCLUDE );
            fileDialog.setAutoRequestFocus( true );
            fileDialog.setFocusable( true );
            fileDialog.setDirectory(dir);
            // The AWT folder dialog is a LOAD dialog narrowed by a DirectoryFilenameFilter.
            fileDialog.setFilenameFilter(new DirectoryFilenameFilter());
            return new AwtFolderChooser( fileDialog );
        }
    }
}
