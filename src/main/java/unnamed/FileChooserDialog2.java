/*
 * Base for application-modal file dialogs. Subclasses supply the filters, mode, initial file and
 * default filter, and chooseFiles passes them to FileChooserDialog.showDialog. Each returned file
 * that DataFormat supports is kept in selectedFiles, and the chosen directory and filter go back
 * through acceptFile and acceptFilter. An unsupported pick brings up a warning box over the
 * owner's main window. A static helper swaps a missing file for a path the owner provides.
 */
package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public abstract class FileChooserDialog2 extends JDialog {

	private static final long serialVersionUID = -5460344758856904363L;

	private static final String[] STRINGS;

	// Decodes the packed string table
	static {
		String[] decoded = new String[2];
		int count = 0;
		// Segments are read one after another: the first has the initial segmentLength, and each
		// later segment's length is the char just after the previous segment.
		String packed = "d<q$?@VUto4$\tRQ'4eyOUB9upy]RQ 4g8GT_ 4f<\tHU5p\u0010e:gq)YUB q`yOS\\1";
		int packedLength = packed.length();
		char segmentLength = '-';
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 109;
						break;
					case 1:
						mask = 9;
						break;
					case 2:
						mask = 73;
						break;
					case 3:
						mask = 89;
						break;
					case 4:
						mask = 4;
						break;
					case 5:
						mask = 116;
						break;
					default:
						mask = 103;
						break;
				}
				// Each char is XORed with a key that cycles over seven positions.
				chars[index] = (char) (chars[index] ^ (93 ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			break;
		}
		STRINGS = decoded;
	}

    @NonNull
	protected AppContext3 owner;

    @NonNull
	protected List<File> selectedFiles = new ArrayList<>();

	public @NonNull List<File> getSelectedFiles() {
		return selectedFiles;
	}


	/**
	 * Create the dialog.
	 */
	protected FileChooserDialog2(Window windowOwner, AppContext3 owner) {
		super(windowOwner, ModalityType.APPLICATION_MODAL);
		// A null owner fails here with NullPointerException.
		this.owner = Objects.requireNonNull(owner);
	}


	public abstract @Nullable List<ExtensionFilter> getExtensionFilters();

	public abstract @NonNull DialogMode2 getDialogType();

	public abstract @Nullable File getInitialFile();

    protected abstract boolean acceptFile(@Nullable File selectedFile);

	public abstract @Nullable ExtensionFilter getSelectedFilter();

    protected abstract boolean acceptFilter(@Nullable ExtensionFilter selectedFilter);

    /**
     * Returns null by default, and subclasses override it to pass their own text to the chooser.
     */
    protected Message2 getCustomText() {
		return null;
	}

	protected boolean shouldSortList() {
		return true;
	}


	public boolean chooseFiles() {
        String userLogDir = Environment.getUserLogDir();
        List<ExtensionFilter> extensionFilters = getExtensionFilters();
        if (shouldSortList()) {
            // Sorts the list from getExtensionFilters in place, before the chooser sees it.
            FilterUtil.sort(extensionFilters);
        }
		FileSelection fileSelection = FileChooserDialog.showDialog(getDialogType(), getInitialFile(), "", extensionFilters, getSelectedFilter(), getCustomText());
        if(fileSelection != null) {
			if(fileSelection.hasFiles()) {
				Iterator<File> iterator = fileSelection.getFiles().iterator();
				// When userLogDir is set, the first pass skips the hasNext check and counts on
				// hasFiles having confirmed at least one file.
				boolean checkNext = userLogDir == null;
				while (!checkNext || iterator.hasNext()) {
					checkNext = true;
					File selectedFile = iterator.next();
                    if (DataFormat.isSupported(selectedFile)) {
                        selectedFiles.add(selectedFile);
                        // acceptFile always gets the directory of the first accepted file, not of
                        // the current one.
                        acceptFile(AppPaths.getDirectory(getSelectedFiles().get(0)));
                        acceptFilter(fileSelection.getFilter());
                        if (userLogDir == null) {
                            continue;
                        }
                    }
                    Message2 title = new Message2(STRINGS[1]);
                    Message2 message = new Message2(STRINGS[0], selectedFile.getName());
                    JOptionPane.showMessageDialog(owner.getMainWindow(), message, title.toString(), JOptionPane.WARNING_MESSAGE);
                }
				// Returns true whenever the selection had files, even if none was accepted.
				return true;
            }
		}

		return false;
	}

	public static File resolveFile(@Nullable File file, @NonNull AppContext2 owner, @NonNull Projector parent) {
        // A file that CollectionUtil.isNull flags falls back to the owner's default path for
        // parent. A path that then does not exist is replaced by resolvePath(parent, false).
        if (CollectionUtil.isNull(file)) {
            file = owner.getDefaultPath(parent).toFile();
        }
        if (!file.exists()) {
            file = owner.resolvePath(parent, false).toFile(); 
        }
		return file;
	}

}
