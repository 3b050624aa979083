package unnamed;

/** Totals of the index entries written for a content file. */
public class EntryHeader {
    /** Bytes of the content the entries point to. */
    public final long totalBytes;
    public final long entryCount;

    public EntryHeader(long totalBytes, long entryCount) {
        this.totalBytes = totalBytes;
        this.entryCount = entryCount;
    }
}
