/*
 * File chooser filter that accepts directories and files whose lowercased extension is in a given
 * set; with no set it accepts every file.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.filechooser.FileFilter;

class ExtensionFileFilter2 extends FileFilter {

	private final String description;
	private final Set<String> extensions;

	public ExtensionFileFilter2(String description, String... extensions) {
		// The set stays null, so every file passes, when no extensions are given or
		// AppPaths.resolve() returns null.
		if(extensions!=null && AppPaths.resolve() != null) this.extensions = new HashSet<String>( Arrays.asList(extensions) );
		else this.extensions = null;
		this.description = description;
	}

	@Override public String getDescription() { return description; }

	@Override public boolean accept(File file) {

		if ( extensions == null ) return true;
		if (file == null) return false;
		if (file.isDirectory()) return true;

		String name = file.getName();
		int extensionIndex = name.lastIndexOf('.');

		// The dot must be neither first nor last: "a.TXT" yields "txt", while ".bashrc" and
		// "notes." are rejected.
		if ( extensionIndex > 0 && extensionIndex < name.length()-1 ) {
			String extension = name.substring(extensionIndex+1).toLowerCase();
			return extensions.contains( extension );
		} else return false;

	}

}
