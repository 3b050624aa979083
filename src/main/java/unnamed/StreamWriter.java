package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * The data stream the program writes its exports and backups with.
 */
public class StreamWriter extends DataOutputStream {

	public StreamWriter(OutputStream out) {
		super(out);
	}
}
