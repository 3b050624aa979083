package unnamed;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class DataFileWriter implements Predicate<File>, AutoCloseable {

    final DataArchive owner;

    public DataFileWriter(DataArchive owner)
    {
        this.owner= owner;
    }


    /**
     * Replaces the given file by an empty one and opens it for writing.
     */
    protected void openFile(File file)
            throws IOException {
        Log.logger.info(strings[2] + file);
        if (file.exists()) {
            Files.delete(file.toPath());
        }

        if (!file.createNewFile()) {
            throw new IOException(strings[1]);
        }

        RandomAccessFile randomAccessFile = new RandomAccessFile(file, strings[0]);
        this.owner.rawOutput = new RandomAccessFileOutputStream(randomAccessFile);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(this.owner.rawOutput);
        this.owner.dataOutput = new DataOutputStream(bufferedOutputStream);
    }


    protected long writeBlock(int blockNumber) throws IOException {

        this.owner.currentFile = this.owner.fileFor(blockNumber);

        openFile(this.owner.currentFile);

        long currentOffset= this.owner.writeData(this.owner.dataOutput, (Consumer)null);
        close();
        this.owner.finishWrite(true, true);
        return currentOffset;
    }


    @Override
    public boolean test(File file) {
        return false;
    }


    @Override
    public void close()
            throws IOException {
        if (this.owner.dataOutput != null) {
            this.owner.dataOutput.close();
            this.owner.dataOutput = null;
        }

        if (this.owner.rawOutput != null) {
            this.owner.rawOutput.close();
            this.owner.rawOutput = null;
        }
    }

    private static final String[] strings;

    // Decodes the string table at class initialization.
    static {
        String[] decoded = new String[3];
        int count = 0;
        String data = "Si\u0019bqFR[u\u007fNj\u0013]M0pU{\u0013JW01Gw_[\u0008vlZJV;v\u0001";
        int dataLength = "Si\u0019bqFR[u\u007fNj\u0013]M0pU{\u0013JW01Gw_[\u0008vlZJV;v\u0001".length();
        int chunkLength = 2;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 88;
                        break;
                    case 1:
                        mask = 103;
                        break;
                    case 2:
                        mask = 74;
                        break;
                    case 3:
                        mask = 71;
                        break;
                    case 4:
                        mask = 70;
                        break;
                    case 5:
                        mask = 44;
                        break;
                    default:
                        mask = 104;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (121 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
            } else {
                break;
            }
        }
        strings = decoded;
    }
}
