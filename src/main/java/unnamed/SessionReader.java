package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a workspace back from what Workspace.export wrote: text lines, the rows split by the separator.
 */
public class SessionReader extends BufferedReader {

	/** The separator backups are written with */
	public static final String SEPARATOR = ";";

	public SessionReader(InputStream in) {
		super(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	/** @return the fields of the next line, split by the separator (none for an empty line), or null at the end */
	public String[] readRow() throws IOException {
		String line = readLine();
		if (line == null) {
			return null;
		}
		return line.isEmpty() ? new String[0] : line.split(SEPARATOR, -1);
	}
}
