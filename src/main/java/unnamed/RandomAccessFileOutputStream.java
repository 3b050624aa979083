package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/** Writes to a random access file from its current position; closing closes the file. */
public class RandomAccessFileOutputStream extends OutputStream {
    private final RandomAccessFile file;

    public RandomAccessFileOutputStream(RandomAccessFile file) {
        this.file = file;
    }

    @Override
    public void write(int b) throws IOException {
        file.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        file.write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
