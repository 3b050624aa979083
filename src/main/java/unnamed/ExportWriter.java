package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Writes exported nodes to a text file: a list of their names, or a table of the
 * chosen columns of their attributes.
 */
public class ExportWriter extends BufferedWriter {

	public ExportWriter(File file) throws IOException {
		super(new FileWriter(file));
	}

	/**
	 * Writes the names of the nodes, one a line; a file already there is kept under the dated name first.
	 *
	 * @return the path written, null when writing failed
	 */
	public static String writeList(List<BaseObject> nodes, String file, String dated) {
		Path path = Paths.get(file);
		try {
			if (Files.exists(path)) {
				Files.copy(path, Paths.get(dated), StandardCopyOption.REPLACE_EXISTING);
			}
			try (ExportWriter writer = new ExportWriter(path.toFile())) {
				for (BaseObject node : nodes) {
					writer.write(node.getName());
					writer.newLine();
				}
			}
			return file;
		} catch (IOException e) {
			Log.logger.error(file, e);
			return null;
		}
	}

	/**
	 * Writes a table: a line of the column names, then a line of those attributes of each node.
	 *
	 * @return whether the file was written
	 */
	public static boolean writeWith(List<BaseObject> nodes, String[] columns, String file, String separator) {
		try (ExportWriter writer = new ExportWriter(new File(file))) {
			writer.write(String.join(separator, columns));
			writer.newLine();
			for (BaseObject node : nodes) {
				String[] values = new String[columns.length];
				for (int i = 0; i < columns.length; i++) {
					values[i] = node.getAttributeText(columns[i]);
				}
				writer.write(String.join(separator, values));
				writer.newLine();
			}
			return true;
		} catch (IOException e) {
			Log.logger.error(file, e);
			return false;
		}
	}
}
