package unnamed;

import java.io.File;

/**
 * The licence file that the licence store keeps in the workspace.
 */
final class LicenseFile
{
	private LicenseFile()
	{
	}

	/** Removes the licence file (a licence that is given back no longer stays on disk). */
	static void remove(File file)
	{
		AppPaths.delete(file);
	}
}
