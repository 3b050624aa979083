package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Writes a file through a temporary one beside it, the header first; on close the
 * temporary file replaces the file, so readers never see it half written.
 */
public class AtomicFileOutput extends FilterOutputStream {

	private final File file;
	private final File temp;
	private final boolean sync;
	private boolean closed;

	public AtomicFileOutput(File file, byte[] header, boolean sync) throws IOException {
		super(null);
		this.file = file;
		this.temp = new File(file.getPath() + ".tmp");
		this.sync = sync;
		out = new FileOutputStream(temp);
		out.write(header);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}

	@Override
	public void close() throws IOException {
		if (closed) {
			return;
		}
		closed = true;
		if (sync) {
			out.flush();
			((FileOutputStream) out).getFD().sync();
		}
		out.close();
		Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}
}
