package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * Reads the sources of an indexing run on worker threads: each point that the
 * settings' filter takes is sorted into its octree node, and the records,
 * grouped by node, are packed into chunks taken from the pool and queued for
 * the writer.
 */
public class StreamPump {
    private final ExecutorService executor;
    private final int chunkSize;
    private final Queue<ChunkedWriter> pending;
    private final List<ChunkedWriter> pool;
    private final Settings2 settings;
    private final TreeNode3 root;
    /** Chunks being filled. */
    private final Queue<ChunkedWriter> ready = new ConcurrentLinkedDeque<>();
    private final AtomicLong read = new AtomicLong();
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long budget;
    private volatile Exception failure;
    /** Set while memory is short: workers wait before filling a chunk. */
    volatile boolean throttled;
    private Tracker tracker;
    private Consumer<String> message;

    public StreamPump(ExecutorService executor, int chunkSize, Queue<ChunkedWriter> pending, List<ChunkedWriter> pool, Settings2 settings, TreeNode3 root) {
        this.executor = executor;
        this.chunkSize = chunkSize;
        this.pending = pending;
        this.pool = pool;
        this.settings = settings;
        this.root = root;
    }

    public void attach(Tracker tracker, Consumer<String> message) {
        this.tracker = tracker;
        this.message = message;
    }

    public boolean isBusy() {
        return busy.get() > 0;
    }

    /** Fraction of the budget read. */
    public float getProgress() {
        return budget == 0 ? 1 : (float) read.get() / budget;
    }

    /** Number of points to read. */
    public long getBudget() {
        return budget;
    }

    public Queue<ChunkedWriter> getReadyQueue() {
        return ready;
    }

    public boolean hasFailed() {
        return failure != null;
    }

    public Exception getFailure() {
        return failure;
    }

    /** Reads the jobs on the given number of workers; completes when all are read. */
    public CompletableFuture<Void> start2(Deque<Job> jobs, long budget, int maxChunks, int workers) {
        this.budget = budget;
        CompletableFuture<?>[] running = new CompletableFuture<?>[workers];
        for (int i = 0; i < workers; i++) {
            running[i] = CompletableFuture.runAsync(() -> {
                Job job;
                while ((job = poll(jobs)) != null) {
                    read(job);
                }
            }, executor);
        }
        return CompletableFuture.allOf(running);
    }

    private static Job poll(Deque<Job> jobs) {
        synchronized (jobs) {
            return jobs.poll();
        }
    }

    private void read(Job job) {
        busy.incrementAndGet();
        Map<TreeNode3, List<Context>> groups = new LinkedHashMap<>();
        int count = 0;
        try {
            for (Iterator<Context> points = job.iterateResults(0); points.hasNext(); ) {
                Context point = points.next();
                read.incrementAndGet();
                if (settings.pointFilter != null && !settings.pointFilter.test(point)) {
                    continue;
                }
                Context copy = new Context(point.x, point.y, point.z, point.index);
                copy.intensity = point.intensity;
                copy.rgb = point.rgb;
                groups.computeIfAbsent(root.locate(copy, settings.levels), node -> new ArrayList<>()).add(copy);
                if (++count == chunkSize) {
                    queue(job, groups, count, false, false);
                    count = 0;
                }
            }
            queue(job, groups, count, true, false);
        } catch (RuntimeException ex) {
            failure = ex;
            Log.logger.error(Log.stackTraceOf(ex));
            queue(job, groups, count, true, true);
        } finally {
            busy.decrementAndGet();
        }
    }

    /** Packs the grouped points into a chunk of the pool and queues it for the writer. */
    private void queue(Job job, Map<TreeNode3, List<Context>> groups, int count, boolean complete, boolean failed) {
        ChunkedWriter chunk;
        while (throttled || (chunk = PointCloudIndexer.takeChunk(pool)) == null) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ready.add(chunk);
        chunk.label = job.describe();
        ByteBuffer buffer = chunk.buffer;
        for (Map.Entry<TreeNode3, List<Context>> group : groups.entrySet()) {
            int start = buffer.position();
            for (Context point : group.getValue()) {
                settings.octree.put(buffer, point);
            }
            chunk.add(group.getKey(), buffer.position() - start);
        }
        groups.clear();
        chunk.count = count;
        chunk.complete = complete;
        chunk.failed = failed;
        ready.remove(chunk);
        pending.add(chunk);
    }
}
