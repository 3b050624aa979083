package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A CSV file read whole: its lines, the column names of its first line and the cells of the other lines.
 * A file that cannot be read has no lines.
 */
public class CsvFile {

	private static final String SEPARATOR = ",";

	private final Path path;
	private final List<String> lines;
	private final List<String> headers = new ArrayList<>();
	private final List<String[]> rows = new ArrayList<>();

	private CsvFile(final Path path, final List<String> lines) {
		this.path = path;
		this.lines = lines;
		for (final String line : lines) {
			if (line == null || line.isBlank()) continue;
			final String[] cells = line.split(SEPARATOR, -1);
			for (int i = 0; i < cells.length; i++) {
				cells[i] = cells[i].trim();
			}
			if (headers.isEmpty() && rows.isEmpty()) {
				headers.addAll(Arrays.asList(cells));
			} else {
				rows.add(cells);
			}
		}
	}

	public static CsvFile read(final Path path) {
		try {
			return new CsvFile(path, Files.readAllLines(path, StandardCharsets.UTF_8));
		} catch (final IOException e) {
			Log.logger.error("Cannot read " + path + ": " + e.getMessage());
			return new CsvFile(path, new ArrayList<>());
		}
	}

	public Path getPath() {
		return path;
	}

	/** @return every line of the file, the column names first */
	public List<String> getLines() {
		return lines;
	}

	/** @return the number of lines that hold cells: the line of column names and the rows */
	public int getRowCount() {
		return (headers.isEmpty() ? 0 : 1) + rows.size();
	}

	public List<String> getHeaders() {
		return headers;
	}

	public List<String> columns() {
		return headers;
	}

	/** @return the cells of each line after the column names */
	public List<String[]> rows() {
		return rows;
	}

	public String[][] getRows() {
		return rows.toArray(new String[rows.size()][]);
	}
}
