package unnamed;

import java.util.Iterator;
import java.util.concurrent.CompletableFuture;

/**
 * A source of points the indexer reads: one file or one scan.
 */
public interface Job {

    /** Number of points the source holds. */
    long length2();

    /** Completes when the source can be read. */
    CompletableFuture<Boolean> readyAsync();

    /** The points of the source, in file order. */
    Iterator<Context> iterateResults(int type);

    boolean supportsSeek();

    boolean supportsRewind();

    /** Name of the source for messages. */
    String describe();
}
