package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Ties a file to the items read from it: its details, in the encoding of the bundle they belong to.
 */
public class Bindings {

	public static ItemDetails createDetails(Path path, EncodingFactory encoding, AppContext6 context) {
		ItemDetails details = new ItemDetails(path);
		details.encoding = encoding;
		details.parent = context;
		return details;
	}

	/** the details with the bytes of the file, when it can be read */
	public static ItemDetails load(Path path, EncodingFactory encoding, AppContext6 context) {
		ItemDetails details = createDetails(path, encoding, context);
		try {
			details.data = Files.readAllBytes(path);
		} catch (IOException e) {
			Log.logger.error(Log.stackTraceOf(e));
		}
		return details;
	}
}
