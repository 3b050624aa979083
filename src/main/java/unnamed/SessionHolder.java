package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * One indexing session: its settings and cube, and the content file being
 * written. The content file holds the entry count, the content size, the
 * entries (node id, offset, size) and then the content.
 */
public class SessionHolder<T> {
    public static final int DEFAULT_PHASE = 0;
    /** Entries and content are ready to be written. */
    public static final int PREPARED = 1;
    public static final int WRITTEN = 2;

    final Class<T> type;
    T value;
    public final Settings2 settings;
    public BoundingBox boundingBox;
    public int phase = DEFAULT_PHASE;
    /** Number of entries. */
    public int count;
    /** The entries, as written. */
    public ByteArrayOutputStream buffer;
    /** Bytes of content. */
    public long size;
    /** Writes the content and returns its byte count. */
    public Supplier<Long> contentSupplier;
    private long startTime, endTime;

    public SessionHolder(Class<T> type, T value, Settings2 settings) {
        this.type = type;
        this.value = value;
        this.settings = settings;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** Starts a new content file, making the index folder. */
    public void begin() {
        settings.inputPath.toFile().mkdirs();
        phase = DEFAULT_PHASE;
        count = 0;
        size = 0;
    }

    public void end() {
        endTime = System.currentTimeMillis();
    }

    /** The metadata file of the index. */
    public File getOutputFile() {
        return settings.inputPath.resolve("metadata.txt").toFile();
    }

    public void prepare() {
        phase = PREPARED;
    }

    /** Writes the content file to the stream and returns its length. */
    public long writeAll(DataOutputStream out, Consumer<Long> progress) throws IOException {
        out.writeInt(count);
        out.writeLong(size);
        buffer.writeTo(out);
        progress.accept((long) out.size());
        contentSupplier.get();
        out.flush();
        progress.accept((long) out.size());
        phase = WRITTEN;
        return out.size();
    }

    /** Adds the totals of the session to the metadata file. */
    public void flush() {
        try (PrintWriter out = new PrintWriter(new FileWriter(getOutputFile(), true))) {
            OutputWriter.line(out, "entries", count);
            OutputWriter.line(out, "contentBytes", size);
            OutputWriter.line(out, "seconds", (endTime - startTime) / 1000.0);
        } catch (IOException ex) {
            Log.logger.error(Log.stackTraceOf(ex));
        }
    }
}
