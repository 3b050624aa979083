package unnamed;

import java.nio.file.Path;

/**
 * what the file system of a path offers
 */
public class FileTools
{
	/**
	 * true where the volume of the path has no serial number to read (only Windows volumes have one)
	 */
	public static boolean isUnsupported(Path file)
	{
		return file == null || file.getRoot() == null || !System.getProperty("os.name").startsWith("Windows");
	}
}
