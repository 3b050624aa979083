package unnamed;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

/**
 * Data written in numbered blocks, one file each, by a {@link DataFileWriter}:
 * subclasses name the file of a block and write its data.
 */
public abstract class DataArchive {
    /** The open block file, while it is written. */
    RandomAccessFileOutputStream rawOutput;
    DataOutputStream dataOutput;
    File currentFile;

    /** The file of the block. */
    protected abstract File fileFor(int block);

    /** Writes the data and returns the number of bytes written; progress may be null. */
    protected abstract long writeData(DataOutputStream out, Consumer<Long> progress) throws IOException;

    /** Called when a block file is written and closed. */
    protected void finishWrite(boolean written, boolean closed) {
    }
}
