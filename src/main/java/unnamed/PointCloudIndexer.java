package unnamed;

import annotations.NonNull;

import app.image.Kernels;
import app.image.Samplers;

import geometry.Coord2d;
import geometry.Point32;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.jogamp.vecmath.Point2f;

/**
 * Builds an octree index from point sources.
 *
 * <p>Parsed points are streamed into fixed-size {@link ChunkedWriter}
 * buffers that a {@link StreamPump} fills; filled chunks are merged into a
 * per-node cache that is written to disk when it grows too large and when
 * indexing ends.
 */
public class PointCloudIndexer {
    private static final List<Point2f> samplePoints;
    /**
     * Soft memory cap for buffered octree chunks before older leaves are
     * flushed to disk.
     */
    private static final int MAX_CACHE_BYTES = 10 * 1024 * 1024;
    private static final int FLUSH_INTERVAL_MS = 10_000;
    public static final long DEFAULT_TIMEOUT = 3_000;
    /**
     * Capacity of one chunk buffer, in points.
     */
    static final int CHUNK_SIZE = 100_000;
    /**
     * Default size of the chunk pool.
     */
    public static final int DEFAULT_LIMIT = 500;
    private static final float RATIO = 0.6F;
    /**
     * Executor created for the root of the input path; runs the metadata
     * writer and the chunk streamer.
     */
    private ExecutorService rootExecutor;
    /**
     * Executor created for the selection root; handed to the stream pump.
     */
    private ExecutorService pathExecutor;
    private ExecutorService ioExecutor;
    /**
     * Reusable chunk pool shared by the reader and worker threads.
     */
    private ArrayList<ChunkedWriter> chunks = new ArrayList<>();
    /**
     * Chunks released by workers and waiting to be written to disk.
     */
    private Queue<ChunkedWriter> pending = new ConcurrentLinkedDeque<>();
    /**
     * Registry of source paths and their indices.
     */
    private final FileContent fileContent;
    private boolean closed;

    private SourceSelection selection;

    private StreamPump pump;

    private int workers;
    private static long bytesEvicted;
    private static long bytesWritten;
    private static long totalBytes;
    private ExecutorService writeExecutor;
    /**
     * Hierarchy under construction during the current indexing session.
     */
    private Hierarchy hierarchy = null;
    /**
     * Start timestamp used for elapsed-time reporting.
     */
    private long startMillis;
    private String label = "";

    private long selectionCount;

    private long pointTotal;

    private float progress = 0.0f, ratio = 0.0f;

    private boolean running = false;

    private int maxChunks = DEFAULT_LIMIT;

    protected SessionHolder<Hierarchy> session;

    public ArrayList<ChunkedWriter> getChunks() {
        return chunks;
    }

    public Queue<ChunkedWriter> getPending() {
        return pending;
    }

    public Queue<ChunkedWriter> getReadyQueue() {
        return pump != null ? pump.getReadyQueue() : null;
    }

    private BuildMode getMode() {
        return this.getSettings().quality;
    }

    public StreamPump getPump() {
        return pump;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public Hierarchy getHierarchy() {
        return this.hierarchy;
    }

    public float getProgressPercent() {
        return 100 * this.progress;
    }

    public float getCompressionPercent() {
        return 100 * this.ratio;
    }

    public SessionHolder<Hierarchy> getSession() {
        return this.session;
    }

    public Settings2 getSettings() {
        return session == null ? null : this.session.settings;
    }

    public int getMaxChunks() {
        return maxChunks;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void adjustChunks(int count, int mode) {
        boolean quiet = isQuiet();
        // in verbose mode the body runs once before the bound is checked
        boolean first = !quiet;
        for (int i = 0; first || i < count; i++) {
            first = false;
            if (mode == 0) {
                discardChunk(chunks);
                if (quiet)
                    continue;
            }
            this.addNewChunk(this.chunks, this.getSettings().octree);
        }
        if (mode == 0) {
            maxChunks -= count;
            if (quiet)
                return;
        }
        maxChunks += count;

    }

    /**
     * Registers a source path and returns its index.
     */
    int indexOf(String path) {
        this.fileContent.register(path);
        return this.fileContent.indexOf(path);
    }

    /**
     * Creates an indexer around an existing session holder.
     */
    public PointCloudIndexer(SessionHolder<Hierarchy> holder) {
        this.session = holder;
        this.fileContent = new FileContent(this.session.settings, false);

    }

    /**
     * Creates an indexer bound to a fresh session for the supplied settings.
     */
    public PointCloudIndexer(@NonNull Settings2 settings) {
        this.session = new SessionHolder<> (Hierarchy.class, null, settings);
        this.fileContent = new FileContent(settings, false);

    }


    /**
     * Returns a chunk to the pool after resetting it, unless the pool is
     * already full.
     */
    public static void addChunk(List<ChunkedWriter> list, int limit, ChunkedWriter chunk) {
        synchronized(list) {
            if (list == null || list.size() >= limit) {
                return;
            }

            chunk.reset();

            list.add(chunk);
        }
    }

    /**
     * Removes the head chunk without blocking the caller.
     */
    public static ChunkedWriter takeChunk(List<ChunkedWriter> list) {
        synchronized(list) {
            ChunkedWriter head = list != null && !list.isEmpty() ? list.remove(0) : null;

            return head;
        }
    }

    /**
     * Allocates and registers a new chunk with the supplied octree
     * configuration.
     */
    public static void addNewChunk(List<ChunkedWriter> list, Octree octree) {
        synchronized(list) {
            if (list == null) {
                return;
            }
            list.add(new ChunkedWriter("", ByteBuffer.allocateDirect(CHUNK_SIZE * octree.getSize()), CHUNK_SIZE));

        }
    }

    /**
     * Removes the head chunk from the pool and drops it.
     */
    public static void discardChunk(List<ChunkedWriter> list) {
        synchronized(list) {
            if (list == null || list.isEmpty())
                return;
            ChunkedWriter chunk2 = list.remove(0);
            chunk2 = null;
        }
    }

    public CompletableFuture<Exception> runAsync(Tracker tracker, Consumer<String> message) {

        CompletableFuture<Consumer<String>> consumerFuture = CompletableFuture.completedFuture(message);
        CompletableFuture<Tracker> trackerFuture = CompletableFuture.completedFuture(tracker);

        return trackerFuture.thenCombineAsync(consumerFuture, this::runIndexing);
    }

    public Exception runIndexing(Tracker tracker, Consumer<String> message) {
        boolean verbose = isVerbose();

        if (tracker == null)
            return runIndexing(new Tracker(), message);
        if (message == null)
            return runIndexing(tracker, System.out::println);
        getSettings().messageSink = message;
        session.setStartTime(getSettings().startTime.getTime());
        var now = System.currentTimeMillis();
        message.accept(strings[43]);
        message.accept(strings[9]);
        this.startMillis = System.currentTimeMillis();
        List<Job> jobs = loadSources();
        if (!CollectionUtil.isNullOrEmpty(jobs))
            selectionCount = selection.total;
        else
            return new IllegalArgumentException(strings[33]);
        this.pointTotal = selectionCount;

        String currentLabel = getMode().name();
        message.accept(strings[17] + currentLabel);
        long currentPointTotal = this.pointTotal;
        message.accept(strings[14] + currentPointTotal);
        int currentSize = jobs.size();
        message.accept(strings[52] + currentSize);
        AtomicBoolean fileOpen = new AtomicBoolean(false);
        this.session.begin();
        final long maxMemory = Runtime.getRuntime().maxMemory();
        maxChunks = DEFAULT_LIMIT;
        try {
            boolean first = verbose;
            for (int i = 0; first || i < maxChunks; i++) {
                first = false;
                chunks.add(new ChunkedWriter("", ByteBuffer.allocateDirect(CHUNK_SIZE * getSettings().octree.getSize()), CHUNK_SIZE));

            }
        } catch (Exception ex) {
            this.running = false;
            Log.logger.debug(Log.stackTraceOf(ex));
            message.accept(strings[89] + ex.getMessage());
            return ex;
        }
        this.running = true;
        message.accept(strings[44]);
        BoundingBox boundingBox;
        if (getMode().equals(BuildMode.MULTI_SOURCE))
            boundingBox = BoundingBox.load(getMode().buildIndex(jobs, getSettings()));
        else if (BoundingBox.isCached(session.settings.listener)) {
            boundingBox = BoundingBox.load(session.settings.listener);
        } else {
            boundingBox = BoundingBox.load(getMode().buildIndex(jobs, getSettings()));
        }
        Point32 point = boundingBox.getOrigin();
        // the cube's edge: getExtent() is the largest half size
        double extent = 2 * boundingBox.getExtent();
        BoundingBox finalIndexMetadata = createBox(point, extent, getSettings().tileSize, getSettings().coarseDistance);
        message.accept(strings[90] + finalIndexMetadata);
        this.session.boundingBox = finalIndexMetadata;
        this.rootExecutor.submit(() -> {
            try {
                PropertyBag properties = new PropertyBag();
                properties.put(strings[15], getSettings().outputPath.getFileName());
                OutputWriter.write(finalIndexMetadata, new FileOutputStream(session.getOutputFile()), getSettings().tileSize, OutputFormat.FLAT, getSettings(), properties);
                fileContent.registerDirectory(getSettings().inputPath);
                int count = fileContent.getCount();
                message.accept(strings[7] + count + strings[30]);
            } catch (IOException ex) {
                this.running = false;
                Log.logger.error(strings[69]);
                Log.logger.error(Log.stackTraceOf(ex));
                message.accept(strings[1]);
            }
        });



        message.accept("");
        message.accept(strings[18]);
        try {
            this.hierarchy = new Hierarchy(finalIndexMetadata, getSettings());
        } catch (Throwable error) {
            Log.logger.debug(Log.stackTraceOf(error));
            message.accept(strings[89] + error.getMessage());
            this.running = false;
            return new Exception(error);
        }
        CountDownLatch countDownLatch;
        TreeNode3 rootNode;
        countDownLatch = new CountDownLatch(2);
        rootNode = (TreeNode3) hierarchy.getRoot();
        try {
            if (rootNode instanceof TreeNode3) {
                pump = new StreamPump(pathExecutor, CHUNK_SIZE, pending, chunks, getSettings(), rootNode);
                pump.attach(tracker, message);
                new Thread(() -> {
                    boolean debug = isVerbose();

                    Exception exception = null;
                    while (exception == null && isRunning()) {
                        if (!pump.isBusy() && !debug)
                            continue;
                        System.out.printf(strings[66]);
                        progress = pump.getProgress();
                        pointTotal = pump.getBudget();
                        float capacity = pointTotal * getSettings().octree.getSize();
                        var written = (float) (bytesEvicted + bytesWritten);
                        ratio = written / capacity;
                        tracker.accept(progress, ratio);
                        int queued = chunks.size();
                        int ready = pump.getReadyQueue().size();
                        int buffered = pending.size();
                        String duration = Log.since(startMillis);
                        message.accept(strings[83] + queued + strings[55] + ready + strings[59] + buffered + strings[63] + duration + "\r");
                        System.out.printf(String.format(strings[22], 100 * progress, 100 * ratio) + strings[53]);
                        if (pump.hasFailed()) {
                            exception = pump.getFailure();
                            if (!debug)
                                continue;
                        }

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException interruption) {
                            exception = interruption;
                        }
                    }
                    if (exception != null)
                        message.accept(strings[84] + exception.getMessage());

                }).start();

                new Thread(() -> {
                    long mExtra = 0L;
                    boolean keepRunning = true;
                    while (keepRunning) {
                        keepRunning = this.isRunning() && !this.pump.hasFailed();
                        Runtime runtime = Runtime.getRuntime();
                        long mFree = runtime.freeMemory();
                        long mTotal = runtime.totalMemory();
                        mExtra = maxMemory + mFree - mTotal;
                        String elapsed = Log.since(this.getStartMillis());
                        if (mExtra < maxMemory * 0.05D && !this.pump.throttled) {
                            String lowMemory = String.format(strings[48], mExtra);
                            Log.logger.debug(lowMemory + elapsed);
                            appendLog(this.getSettings().inputPath.toString(), strings[58], lowMemory + elapsed + "\n");
                            message.accept(strings[26] + lowMemory);
                            this.pump.throttled = true;
                        }

                        if (!this.pump.throttled || !(mExtra > maxMemory * 0.30D)) {
                            continue;
                        }
                        String recovered = String.format(strings[45], mExtra);
                        appendLog(this.getSettings().inputPath.toString(), strings[82], recovered + elapsed + "\n");
                        Log.logger.debug(recovered + elapsed + "\n");
                        message.accept(strings[61] + recovered);
                        this.pump.throttled = false;
                    }

                }).start();
                Future<Boolean> awaitQueuesFuture = pump.start2(new ArrayDeque<>(jobs), pointTotal, maxChunks, workers).thenApplyAsync((b) -> {
                    Log.logger.info(strings[57]);
                    return true;
                }).exceptionally((e) -> {
                    Log.logger.error(strings[37]);
                    Log.logger.error(Log.stackTraceOf(e));
                    Log.logger.error(strings[79]);
                    var stackTrace = Log.stackTraceOf(e);
                    message.accept(strings[89] + stackTrace);
                    return false;
                }).thenApplyAsync((b) -> {
                    fileOpen.set(true);
                    countDownLatch.countDown();
                    return b;
                });
                if (!verbose) {
                    Consumer<Long> progressListener = (bytesAdded) -> {
                        var fraction = (float) bytesAdded / (pointTotal * getSettings().octree.getSize());
                    };
                    Future<Boolean> meshFuture = this.rootExecutor.submit(() -> {
                        return streamChunks(countDownLatch, pending, chunks, this, fileOpen, getSettings(), session, tracker, message);
                    });

                    countDownLatch.await();
                    var collectionFinished = awaitQueuesFuture.get();
                    var result = meshFuture.get();
                    if (!collectionFinished) {
                        String collectionFailureMsg = strings[29];
                        Log.logger.error(collectionFailureMsg);
                        message.accept(strings[89] + collectionFailureMsg);
                    }
                    if (!result) {
                        String collectionFailureMsg = strings[73];
                        Log.logger.error(collectionFailureMsg);
                        message.accept(strings[89] + collectionFailureMsg);
                    }
                }
            }
            if (verbose || !(rootNode instanceof TreeNode3)) {
                String collectionFailureMsg = strings[11];
                Log.logger.error(collectionFailureMsg);
                message.accept(strings[89] + collectionFailureMsg);
                this.running = false;
                return new IllegalArgumentException(collectionFailureMsg);
            }
        } catch (InterruptedException interruptedException) {
            this.running = false;
            Log.logger.error(strings[31]);
            Thread.currentThread().interrupt();
            return interruptedException;
        } catch (ExecutionException executionException) {
            this.running = false;
            Log.logger.error(strings[86]);
            Log.logger.error(Log.stackTraceOf(executionException));
            return executionException;
        } catch (Throwable throwable) {
            this.running = false;
            Log.logger.error(strings[23]);
            Log.logger.error(Log.stackTraceOf(throwable));
            return new Exception(throwable);
        }
        this.progress = pump.getProgress();
        var capacity = this.pointTotal * getSettings().octree.getSize();
        var written = (float) (bytesEvicted + bytesWritten);
        this.ratio = written / capacity;

        System.out.println(strings[70]);
        Log.logger.debug(String.format(strings[24], ((double) (System.currentTimeMillis() - now) / 1000)));
        message.accept(String.format(strings[27], ((double) (System.currentTimeMillis() - now) / 1000)));
        Log.logger.debug(String.format(strings[41], this.pointTotal));
        message.accept(String.format(strings[19], this.pointTotal));
        writeHierarchy(this.hierarchy, session.getOutputFile());
        this.session.end();
        this.session.flush();
        this.running = false;
        String duration = Log.since(this.startMillis);
        Log.logger.info(strings[87] + duration);
        System.out.println(strings[96]);
        System.out.println(strings[71]);
        return this.pump.getFailure();
    }

    private BoundingBox createBox(Point32 origin, double extent, int triangleBudget, double aspectRatio) {
        double bboxScale = triangleBudget * aspectRatio;
        int level = boxLevel(extent, triangleBudget, aspectRatio);
        double boxExtent = bboxScale * Math.pow(2.0, level);
        BoundingBox finalIndexMetadata = new BoundingBox();
        finalIndexMetadata.setOrigin(origin);
        finalIndexMetadata.setSize(boxExtent / 2.0);
        return finalIndexMetadata;
    }

    private static int boxLevel(double extent, int triangleBudget, double aspectRatio) {
        return (int) Math.ceil(Math.log(extent / triangleBudget / aspectRatio) / Math.log(2));
    }

    private void writeHierarchy(Hierarchy hierarchy, File outputFile) {

        boolean debug = isQuiet();
        try (var out = new PrintWriter(new BufferedOutputStream(new FileOutputStream(outputFile, true)))) {
            hierarchy.getRoot().traverse(TraversalOrder.BREADTH_FIRST, (visited) -> {
                LeafNode leaf = (LeafNode) visited;
                leaf.getPath();
                long timestamp = leaf.getModifiedTime();
                return true;
            });
        } catch (IOException ex) {
            Log.logger.error(strings[85]);
            Log.logger.error(Log.stackTraceOf(ex));
        } catch (Throwable error) {
            Log.logger.error(strings[54]);
            Log.logger.error(Log.stackTraceOf(error));
        }

    }

    private synchronized List<Job> loadSources() {
        if (selection == null)
            selection = buildSelection();
        var current = selection;
        var result = current.sources;
        if (this.pathExecutor == null) {
            Path outputRoot = current.root;
            Path rootPath = getSettings().inputPath.getRoot();
            pathExecutor = AppPaths.executorFor(outputRoot);
            rootExecutor = AppPaths.executorFor(rootPath);
            ioExecutor = AppPaths.executorFor(outputRoot);
            writeExecutor = Executors.newSingleThreadExecutor();
            final int reserved = AppPaths.reservedThreads() + 1;
            int nNumThreads = Runtime.getRuntime().availableProcessors() - reserved;
            if (nNumThreads < 1) {
                var msg = strings[76];
                Log.logger.warn(msg);
                nNumThreads = 1;
            }
            if (nNumThreads > (getSettings().workerThreads)) {
                var msg = String.format(strings[8], nNumThreads, reserved, getSettings().workerThreads, reserved);
                Log.logger.warn(msg);
                nNumThreads = (getSettings().workerThreads);
            }
            workers = nNumThreads;
        }

        return result;
    }

    /**
     * Appends text to the log file named by the directory, the file name and
     * a fixed suffix.
     */
    public static void appendLog(String dir, String filename, String log) {
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(dir + "/" + filename + strings[75], true));
            out.append(log);
            out.close();
        } catch (Exception ex) {
            Log.logger.debug(Log.stackTraceOf(ex));
        }
    }

    /**
     * Drains the pending queue into the per-node chunk cache, evicts cached
     * chunks to disk when the cache grows too large and returns drained
     * chunks to the pool.
     */
    private static boolean streamChunks(CountDownLatch countDownLatch, Queue<ChunkedWriter> pending, ArrayList<ChunkedWriter> chunks, PointCloudIndexer indexer, AtomicBoolean done, Settings2 settings, SessionHolder<Hierarchy> session, Tracker tracker, Consumer<String> message) {

        boolean verbose = isVerbose();
        try {
            Map<TreeNode3, ChunkBuffer> cache = new HashMap<>();
            String inputPathString = settings.inputPath.toString();
            long lastFlush = System.currentTimeMillis();
            long lastDelta = 0;
            int i = 0;
            long mStartPop = 0L;
            long mStartWrite = 0L;
            int chunkSize = CHUNK_SIZE * settings.octree.getSize();
            byte[] bytes = new byte[chunkSize];
            // in verbose mode the first pass skips the completion check
            boolean first = verbose;
            while (true) {
                if (!first && done.get() && pending.isEmpty()) {
                    flushChunks(pending, settings, session, message, cache);

                    return true;
                }
                first = false;
                try {
                    long popStart = System.nanoTime();
                    ChunkedWriter chunk = pending.poll();
                    if (chunk != null || verbose) {
                        if (chunk.complete) {
                            String nodeLabel = chunk.label;
                            String msg = strings[5] + nodeLabel;
                            appendLog(inputPathString, strings[32], msg + "\n");
                            Log.logger.debug(msg + "\n");
                            message.accept(msg);
                            tracker.report(chunk.label);
                        }
                        mStartPop += System.nanoTime() - popStart;
                        if(chunk != null) {
                            long writeStart = System.nanoTime();
                            int extraBytes = chunk.distribute(cache, bytes);
                            if (extraBytes + chunk.getExtraBytes() != chunk.getTotalBytes())
                                System.out.println();
                            mStartWrite += System.nanoTime() - writeStart;
                            lastDelta += extraBytes;
                            i++;
                            bytesWritten += chunk.getExtraBytes();
                            totalBytes += chunk.getTotalBytes();
                            if (chunk.failed) {
                                appendLog(inputPathString, strings[36], strings[34] + chunk.label + "\n");
                                Log.logger.debug(strings[74] + chunk.label + "\n");
                                message.accept(strings[74] + chunk.label);
                            }
                            addChunk(chunks, indexer.getMaxChunks(), chunk);
                        }
                        long now = System.currentTimeMillis();
                        if (!pending.isEmpty() && now <= lastFlush + FLUSH_INTERVAL_MS)
                            continue;
                        double duration = (now - lastFlush) / 1000.0;
                        int mbWritten = (int) (lastDelta / 1048576);
                        i = 0;
                        lastDelta = 0;
                        lastFlush = now;
                        List<ChunkBuffer> allChunks = cache.values().stream().collect(Collectors.toList());
                        Collections.sort(allChunks);
                        Deque<ChunkBuffer> chunksToBeRemoved = new ArrayDeque<>(allChunks);
                        long totalSize = allChunks.stream().mapToLong(ChunkBuffer::getSize).sum();
                        int count = 0;
                        long items = 0;
                        boolean evictFirst = verbose;
                        while (evictFirst || totalSize > MAX_CACHE_BYTES) {
                            evictFirst = false;
                            ChunkBuffer evicted = chunksToBeRemoved.remove();
                            int size = evicted.getSize();
                            lastDelta += size;
                            bytesEvicted += size;
                            totalSize -= size;
                            ChunkedWriter.writeFileWithBuffer(evicted.getNode(), null, evicted);
                            cache.remove(evicted.getNode(), evicted);
                            count++;
                            items += size;
                        }
                    }
                } catch (IOException ex) {
                    Log.logger.error(strings[35]);
                    Log.logger.error(Log.stackTraceOf(ex));
                } catch (Exception ex) {
                    Log.logger.error(strings[72]);
                    Log.logger.error(Log.stackTraceOf(ex));
                }
            }
        } catch (Throwable error) {
            Log.logger.error(strings[67]);
            Log.logger.error(Log.stackTraceOf(error));
            return false;

        } finally {
            countDownLatch.countDown();
        }

    }

    private static void flushChunks(Queue<ChunkedWriter> pending, Settings2 settings, SessionHolder<Hierarchy> session, Consumer<String> message, Map<TreeNode3, ChunkBuffer> cache) throws IOException, FileNotFoundException {

        long start;
        Duration duration;
        start = System.currentTimeMillis();
        List<ChunkBuffer> allChunks = cache.values().stream().collect(Collectors.toList());
        long totalSize = allChunks.stream().mapToLong(ChunkBuffer::getSize).sum();
        Log.logger.debug(String.format(strings[21], totalSize,
                allChunks.size()));
        writeContent(settings, session, allChunks);
        duration = Duration.ofMillis(System.currentTimeMillis() - start);
        Log.logger.debug(String.format(strings[16],
                duration.toString()));
        message.accept(String.format(strings[51], duration.toString()));
        Log.logger.debug(String.format(strings[93], bytesEvicted));
        message.accept(String.format(strings[0], bytesEvicted));
        Log.logger.debug(String.format(strings[38], (bytesEvicted / 20)));
        message.accept(String.format(strings[10], (bytesEvicted / 20)));
        Log.logger.debug(String.format(strings[47], pending.size()));
        message.accept(String.format(strings[88], pending.size()));
    }

    private static void writeIndexFiles(Settings2 settings, List<ChunkBuffer> allChunks) throws IOException, FileNotFoundException {
        boolean debug = isQuiet();
        File filename = settings.inputPath.resolve(strings[4]).toFile();
        File contentFile = settings.inputPath.resolve(strings[39]).toFile();
        AppPaths.prepareFile(contentFile);
        AppPaths.prepareFile(filename);
        try (PrintWriter out = new PrintWriter(new BufferedOutputStream(new FileOutputStream(filename)))) {
            try (BufferedOutputStream fileOut = new BufferedOutputStream(new FileOutputStream(contentFile))) {
                long pageOffset = 0;
                boolean first = !debug;
                for (Iterator<ChunkBuffer> iterator = allChunks.iterator(); first || iterator.hasNext(); ) {
                    first = false;
                    ChunkBuffer buffer = iterator.next();
                    int size = buffer.getSize();
                    bytesEvicted += size;
                    TreeNode3 node = buffer.getNode();
                    long timestamp = node.getModifiedTime();
                    if (node.getFile().exists() || timestamp > settings.batchSize) {
                        ChunkedWriter.writeFileWithBuffer(node, null, buffer);
                        if (debug)
                            continue;
                    }
                    out.printf(strings[12], node.getPath(), pageOffset, size);
                    buffer.writeTo(fileOut);
                    pageOffset += size;
                }
                fileOut.flush();
            }

        }
    }

    /**
     * Writes the content file for the cached chunks and checks its length
     * against the reported byte count.
     */
    private static void writeContent(Settings2 settings, SessionHolder<Hierarchy> session, List<ChunkBuffer> allChunks) throws IOException, FileNotFoundException {
        boolean debug = isQuiet();
        File outputFile = settings.inputPath.resolve(settings.octree.getConfig().getName()).toFile();

        AppPaths.prepareFile(outputFile);
        Log.logger.info(strings[20] + outputFile);
        long bytesAdded = 0;
        long expectedBytes = 0;

        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(outputFile))) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            session.phase = SessionHolder.DEFAULT_PHASE;
            EntryHeader stats = writeEntries(allChunks, settings.batchSize, buffer);
            expectedBytes = stats.totalBytes;
            session.count = (int) stats.entryCount;

            session.buffer = buffer;
            session.size = expectedBytes;
            session.contentSupplier = () -> {
                boolean quiet = isQuiet();
                long totalBytes = 0L;

                try {
                    boolean first = !quiet;
                    for (Iterator<ChunkBuffer> iterator = allChunks.iterator(); first || iterator.hasNext(); ) {
                        first = false;
                        ChunkBuffer chunk = iterator.next();
                        int size = chunk.getSize();

                        TreeNode3 node = chunk.getNode();
                        long timestamp = node.getModifiedTime();

                        if (!node.getFile().exists() && timestamp <= settings.batchSize) {
                            chunk.writeTo(out);
                            totalBytes += size;
                        }
                    }
                } catch (IOException ex) {
                    Log.logger.debug(Log.stackTraceOf(ex));
                }
                return totalBytes;
            };

            session.prepare();
            bytesAdded = session.writeAll(out, (progress) -> {
            });
            Log.logger.info(strings[62] + bytesAdded + strings[91]);
        }
        var fileSizeSpecification = outputFile.length();
        if (bytesAdded == fileSizeSpecification)
            return;
        if (fileSizeSpecification > session.settings.maxFileSize) {
            Log.logger.error(strings[78] + bytesAdded + strings[64] + fileSizeSpecification + strings[25]);
            if (debug)
                return;
        }
        Log.logger.error(strings[13] + bytesAdded + strings[65] + fileSizeSpecification + strings[95]);

    }

    /**
     * Writes an index entry (id, offset, size) for every chunk kept in the
     * content file; chunks whose node file exists or is newer than the batch
     * size are written to their own files instead.
     */
    private static EntryHeader writeEntries(List<ChunkBuffer> allChunks, long batchSize, ByteArrayOutputStream buffer) throws IOException {
        DataOutputStream out = new DataOutputStream(buffer);
        long offset = 0;
        int entryCount = 0;
        boolean debug = isQuiet();
        boolean first = !debug;
        for (Iterator<ChunkBuffer> iterator = allChunks.iterator(); first || iterator.hasNext(); ) {
            first = false;
            ChunkBuffer chunk = iterator.next();
            int size = chunk.getSize();
            bytesEvicted += size;
            TreeNode3 node = chunk.getNode();
            long timestamp = node.getModifiedTime();
            if (node.getFile().exists() || timestamp > batchSize) {
                ChunkedWriter.writeFileWithBuffer(node, null, chunk);
                if (debug)
                    continue;
            }
            out.writeLong(node.getId());
            out.writeInt((int) offset);
            out.writeInt(size);

            offset += size;
            entryCount++;

        }
        return new EntryHeader(offset, entryCount);
    }

    public CompletableFuture<SourceSelection> selectSourcesAsync() {
        return CompletableFuture.supplyAsync(this::buildSelection

        );
    }

    private SourceSelection buildSelection() {
        SourceSelection selection;
        BuildMode mode = this.getMode();
        boolean quiet = isQuiet();
        List<Job> sources = mode.resolveSources(this, this.getSettings());
        if (sources.isEmpty()) {
            selection = new SourceSelection(null, null);
        } else {
            Path root;
            switch (modeOrdinals()[mode.ordinal()]) {
                case 2, 3, 8 -> {
                    root = this.getSettings().outputPath.getRoot();
                    if (quiet)
                        break;
                    root = null;
                }
                case 4 -> {
                    root = this.getSettings().items.get(0).getFile().toPath().getRoot();
                    if (quiet)
                        break;
                    root = null;
                }
                default -> root = null;
            }
            selection = new SourceSelection(sources, root);
        }
        return selection;
    }

    public static void main(String[] args) {
        final double startToLoad = System.currentTimeMillis();
        Kernels.instance.initialize();
        BufferedReader br;
        Path p = null;
        Path i = null;

        InputStreamReader isr = new InputStreamReader(System.in);
        br = new BufferedReader(isr);

        while (p == null) {
            System.out.println(strings[42]);
            String input = "";
            try {
                p = Paths.get(br.readLine());
                if (p.toFile().exists())
                    continue;
                System.out.println(strings[77]);
                p = null;
            } catch (InvalidPathException ex) {
                System.out.println(strings[2]);
                p = null;
            } catch (IOException ex) {
                Log.logger.debug(Log.stackTraceOf(ex));
            }

        }
        while (i == null) {
            System.out.println(strings[28]);
            String input = "";
            try {
                i = Paths.get(br.readLine());
                if (!i.toFile().exists() || i.toFile().listFiles().length <= 0)
                    continue;
                System.out.println(strings[49]);
                i = null;
            } catch (InvalidPathException ex) {
                System.out.println(strings[50]);
                i = null;
            } catch (IOException ex) {
                Log.logger.debug(Log.stackTraceOf(ex));
            }

        }
        Settings2 hc;

        hc = new Settings2();
        hc.items = null;
        hc.inputPath = i;
        hc.description = "";
        hc.outputPath = p;
        hc.center = new Coord2d(0.0, 0.0);
        hc.setIndex(50);
        hc.scale = 0.0;
        hc.sampler = Samplers.DEFAULT_SAMPLER;
        hc.filter = app.image.Context.octreeFilterPointQuality;
        hc.coarseDistance = 3.0e-3f;
        hc.fineDistance = 1.0e-3f;
        hc.levels = 4;
        hc.neighborCount = 2;
        hc.passes = 1;
        hc.enabled = true;
        hc.batchSize = 200;
        hc.tileSize = 200;
        hc.useOctree = true;
        hc.workerThreads = Runtime.getRuntime().availableProcessors() - 2;
        hc.pointFilter = (loc) -> loc.getIndex() != -1;
        hc.quality = BuildMode.LOCATORS;
        hc.startTime = new Date();
        parseArgs(hc,args);
        var parent = new PointCloudIndexer(hc);
        var tracker = new Tracker();
        var ses = Executors.newSingleThreadScheduledExecutor();
        var poller = ses.scheduleAtFixedRate(() -> {
        }, 10_000, 100, TimeUnit.MILLISECONDS);
        CountDownLatch latch = new CountDownLatch(1);
        parent.runAsync(tracker, System.out::println).whenComplete((error, thrown) -> {
            latch.countDown();
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        var duration = Log.since(Log.startTime);
        poller.cancel(false);
        System.out.println(strings[60]);
        Log.logger.info(strings[56] + duration);
        System.out.printf(strings[3]);
        try {
            br.read();
        } catch (IOException ex) {
            Log.logger.error(Log.stackTraceOf(ex));
        }
        System.exit(0);
    }

    private static void parseArgs(Settings2 hc, String[] args) {
        boolean noisy = isVerbose();
        boolean first = noisy;
        for (int i = 0; first || i < args.length; i++) {
            first = false;
            String arg = args[i];
            int option = -1;
            if (arg.equals(strings[46]))
                option = 0;
            else if (arg.equals(strings[94]))
                option = 1;
            else if (arg.equals(strings[6]))
                option = 2;
            else if (arg.equals(strings[92]))
                option = 3;
            else if (arg.equals(strings[81]))
                option = 4;
            // in verbose mode an option falls through to the following ones
            switch (option) {
                case 0:
                    hc.enabled = !hc.enabled;
                    if (!noisy)
                        break;
                case 1:
                    hc.useOctree = !hc.useOctree;
                    if (!noisy)
                        break;
                case 2:
                    try {
                        hc.setIndex(Integer.parseInt(args[++i]));
                        break;
                    } catch (NumberFormatException ex) {
                        System.out.println(strings[68] +
                                args[i]);
                    }
                    if (!noisy)
                        break;
                case 3:
                    try {
                        hc.tileSize = Integer.parseInt(args[++i]);
                        break;
                    } catch (NumberFormatException ex) {
                        System.out.println(strings[80] +
                                args[i]);
                    }
                    if (!noisy)
                        break;
                case 4:
                    try {
                        hc.coarseDistance = Float.parseFloat(args[++i]);
                    } catch (NumberFormatException ex) {

                        System.out.println(strings[40] +
                                args[i]);
                    }
                    break;
                default:
                    break;

            }

        }
    }

    static int[] modeOrdinals() {
        int[] cached = modeOrdinals;
        if (cached != null) {
            return cached;
        } else {
            int[] ordinals = new int[BuildMode.values().length];

            try {
                ordinals[BuildMode.E57.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {
                ;
            }

            try {
                ordinals[BuildMode.FLAT_INDEX.ordinal()] = 5;
            } catch (NoSuchFieldError ignored) {
                ;
            }

            try {
                ordinals[BuildMode.LOCATORS.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
                ;
            }

            try {
                ordinals[BuildMode.MULTI_SOURCE.ordinal()] = 8;
            } catch (NoSuchFieldError ignored) {
                ;
            }

            try {
                ordinals[BuildMode.OCTREE_INDEX.ordinal()] = 6;
            } catch (NoSuchFieldError ignored) {
                ;
            }

            try {
                ordinals[BuildMode.OCTREE_INDEX_NOTCONCAT.ordinal()] = 7;
            } catch (NoSuchFieldError ignored) {
                ;
            }

            try {
                ordinals[BuildMode.PTS.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
                ;
            }

            try {
                ordinals[BuildMode.UNDEFINED.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
                ;
            }

            modeOrdinals = ordinals;
            return ordinals;
        }
    }

    private static volatile int[] modeOrdinals;

    private static boolean verbose;

    private static final String[] strings;

    static {
        String[] decoded = new String[97];
        int write = 0;
        String encoded = "tE_WaV)\"\u0001\u0008GqV84O_Aw\u0002\">E\u001a\u0015~K 4RQ\"\u0012N\nY|\u0002\">U_BjK84\u0001\u000b]}\u0002!4U\u001eQyV-qG\u0016Y}\u000c\u0019\u0005I\u001eA8K?qO\u0010A8Cl'@\u0013\\|\u0002<0U\u0017\u001b\u0016\u0001S\u001aFk\u0002\t?U\u001aG8V#qD\u0007\\l\u000ci?\t8O\u001bP`\u000c8)U\u0011\u0017H\u0011\\kJ)5\u0001\rPyF%?F_\u0006|H\u0011Q}Z\u000b\u0003D\u0018\\kV)#D\u001b\u0015OtE_ApP)0E\u000c\u0015~P)4\u0001\u001eSlG>q\u0004\u001b\u0015jG?4S\tP|\u0019l%I\u001a\u0015kG8%H\u0011Rk\u0002-=M\u0010B8\u0007(qV\u0010GsG>\"\u0001W\u0010|\u0002>4R\u001aGnG(x\u000f\u0016\u0003D\u001eQqL+qU\u0017P8Q#$S\u001cPk\u000cb\u007f&\u0010C\u0010@l\u0002i5\u0001\u000fZqL8\"\u0001\u0008GqV84O_Aw\u0002\">E\u001a\u0015~K 4RQ#\u0005I\u001a\u0015wA8#D\u001a\u0015jM#%\u0001\u001cTvL#%\u0001\u000bTsGl!N\u0016[lQb\ntR_\u0010|\u0002i5\u0004\u0011!\u0012N\u0011A}L8qG\u0016Y}\u0002?8[\u001a\u0015|K*7D\rF\"\u0002;#N\u000bP8\u0008\u0001N\u0016[lQvq\u0006\"N\nG{G\u0015\u0012N\u0011A}L8qV\r\\lV)?\u0001\u0016[8\u0007?\u0006\u001cN\u001bP\"\u0002\u0016\u0013T\u0016Y|K\"6\u0001\u000b]}\u0002#2U\rP}\u000cb\u007f\u0012tE_EwK\"%R_\\vF))D\u001b\u001b\u0015\u0006S\u0016AqL+qB\u0010[lG\"%\u0001\u0019\\tGl\u001d\u0006S\u0016AqL+q\u0004\u001b\u0015z[84R_Z~\u0002i5\u0001\u0011Z|G?\u007f\u001f\u0003D\u001eQ8\u0007b`GZ\u0010=\u0007`qV\r\\lV)?\u0001Z\u001b)Dit\u0004Z\u0010\u0018O\u001bP`K\"6\u0001\u0019TqN)5\u000f\u0014\u0018O\u001bP`K\"6\u0001\u000bZwIlt\u000fLS8Q\u0007qC\u0006A}Qb\t\u0006@\r[qL+k\u0001\u000f\u0015N\u0011P8K\"q\u0004Q\u0004~\u0002?\u007f.\u0014O\u000bPj\u000289D_SwN(4S_SwPl%I\u001a\u0015qL(4Y_\u001dvG;qN\r\u0015}O<%XV\u000f\u001b\u0003D\u001eQqL+qU\u0017P8Q#$S\u001cPk\u0002*0H\u0013P|\u000c\u0007qG\u0016Y}Qb\u0019\u0018O\u001bP`K\"6\u0001\u0008Tk\u0002%?U\u001aGjW<%D\u001b\u001b\u00087H\u0011\\kJ)5\u0015\u001fN_EwK\"%\u0001\u0019\\tG?qG\u0010@vFb\u0008\u0017@\u0016Y}Fvq\u001a\u0012N\nY|\u0002\">U_BjK84\u0001\u0011Z|Gl5@\u000bT6\u00067@\u0016Y}F\u001b\u0003D\u001eQqL+qU\u0017P8Q#$S\u001cPk\u0002*0H\u0013P|\u0018&\u0010C\u0010@l\u0002i5\u0001\u000fZqL8\"\u0001\u0008GqV84O_Aw\u0002\">E\u001a\u0015~K 4RQ\u000b2N\u0011A}L8\u007fC\u0016[\u001b\u001fN\u000b\u0015y\u0002\"$L\u001dPj\u0002*>S_\u0018kR-2H\u0011R\"\u0002\u0012tE_EwK\"%R_\\vF))D\u001b\u001b(\u0014O\u000bPj\u000289D_EwK\"%\u0001\u0019\\tGl>S_SwN(4S_Aw\u0002%?E\u001aM\"\u0013\u0001N\u0016[l\u0002/=N\nQ8K\"5D\u0007Pj\u0011\u0012I\n[s\u0002<>N\u0013\u0015jG-5XQ!\u001cD\u0012Zj[l#D\u001cZnG>4EE\u0015=Fl3X\u000bPk\u0002*#D\u001a\u001b8\u0008|E\u0016Fy@ 4\u0017tE_VpW\":R_FlK =\u0001\u000e@}W)5\u000f\u001b\u001cD\u0012Zj[l=N\u0008\u000f8\u0007(qC\u0006A}Ql7S\u001aP6\u0002\u0018\u0005I\u001a\u0015~M 5D\r\u0015qQl?N\u000b\u0015}O<%XQ\u0019\u0005I\u001eA8K?qO\u0010A8Cl'@\u0013\\|\u0002<0U\u0017\u001b\u0016\u0012N\u0011A}L8qV\r\\lV)?\u0001\u0016[8\u0007?\u007f\u0007\u0017H\u0013Pk\u0018l\u0001\\\u001e\u0012N\nY|\u0002\">U_BjK84\u0001\u000b]}\u0002$8D\rTjA$(\u000f\u000b}\u0001\u0019\\tN%?FE\u0015\u000b\u0005N\u000bTt\u000288L\u001a\u0015\u0011\u0010M\u0013\u0015kM9#B\u001aF8P)0EQ\u0006<D\u0012Zj[\n}\u0001\u000e@}W)5\u001b_\u0012\u0018O\u001bP`K\"6\u0001\u0019\\vK?9D\u001b\u001b\u0006\u0018O\u0019Z\"\u0002\u0016\u0012N\u0011A}L8qG\u0016Y}\u0002;#H\u000bA}Lvq\u0008}\u0001\u000b\\uGvq\u0011qC\u0006A}Q`qG\u0016Y}\u0002$0R_\u0011qC\u0006A}Q`qG\u0016Y}\u0002$0R_\u0001\\\u001a\u0006S\u0016AqL+qU\u0017P8A$$O\u0014F8D-8M\u001aQ6\u0019\u001fN\u000b\u0015y\u0002\"$L\u001dPj\u0002*>S_\u0018qL(4YE\u0015\"\u0012N\nY|\u0002\">U_BjK84\u0001\u000b]}\u0002!4U\u001eQyV-qG\u0016Y}\u000c\u0010\u0002N\nG{G?qH\u0011Q}Z)5\u000f\u000f\u0018O\u001bP`\u0002/>L\u000fY}V)\u007f\u0018\u0012N\nY|\u0002\">U_FlM>4\u0001\u001e\u0015{J9?JQ\u0019\u0006S\u0016AqL+qU\u0017P8K\"5D\u0007\u0015~C%=D\u001b\u001b\u0016\u0012N\nY|\u0002\">U_G}C(q@\u0013Y8M*q\u0004\u007fM\u0010R,\u0005N\u0010\u0015~G;qQ\rZ{G?\"N\rF\"\u00029\"H\u0011R8M\"4\u0001\u0008ZjI)#\u0001\u000b]jG-5\u000f\u0017\u001fN_FmA$qG\u0016Y}\u0002##\u0001\u0019ZtF)#\u000f+\u0012N\u0011A}L8qG\u0016Y}\u0002))B\u001aP|Ql%I\u001a\u0015kK64\u0001\u0013\\uK8k\u0001\u0008GwV)q\u0011\u0018O\u001bP`K\"6\u0001\u000cAwR<4EQ\u0018\u001fN\u000b\u0015y\u0002\"$L\u001dPj\u0002*>S_\u0018lK 4\u001b_\u0008|R\u000fT{K\"6\u0006<D\u0012Zj[\r\u0017S\u001aP8A$$O\u0014F\"\u0002\u0007\u0014S\rZj\u0018l#\u0012N\nY|\u0002\">U_BjK84\u0001\u000b]}\u0002$8D\rTjA$(\u0001\u0019\\tGb\u001c\u0018O\u001bP`K\"6\u0001\u0019TqN)5\u0001\u0016[8Cl&N\r^}Pb\u000e\u0018O\u001bP`K\"6\u0001\u000bZwIl\u001ctE_VpW\":R_Y}D8qH\u0011\u0015lJ)qP\nPmGb\u0007\u0014S\rZj\u0018l\r\u001eB\u000bG}Gl2T\u001dP\"\u0002\u0006qC\u0006A}Q\u0005|U\u0016Y}\u001ftE_WaV)\"\u0001\u0008GqV84O_Aw\u0002\">E\u001a\u0015~K 4RQ\u0005|G\u0013Tl\u0007qC\u0006A}Qb";
        int encodedLength = "tE_WaV)\"\u0001\u0008GqV84O_Aw\u0002\">E\u001a\u0015~K 4RQ\"\u0012N\nY|\u0002\">U_BjK84\u0001\u000b]}\u0002!4U\u001eQyV-qG\u0016Y}\u000c\u0019\u0005I\u001eA8K?qO\u0010A8Cl'@\u0013\\|\u0002<0U\u0017\u001b\u0016\u0001S\u001aFk\u0002\t?U\u001aG8V#qD\u0007\\l\u000ci?\t8O\u001bP`\u000c8)U\u0011\u0017H\u0011\\kJ)5\u0001\rPyF%?F_\u0006|H\u0011Q}Z\u000b\u0003D\u0018\\kV)#D\u001b\u0015OtE_ApP)0E\u000c\u0015~P)4\u0001\u001eSlG>q\u0004\u001b\u0015jG?4S\tP|\u0019l%I\u001a\u0015kG8%H\u0011Rk\u0002-=M\u0010B8\u0007(qV\u0010GsG>\"\u0001W\u0010|\u0002>4R\u001aGnG(x\u000f\u0016\u0003D\u001eQqL+qU\u0017P8Q#$S\u001cPk\u000cb\u007f&\u0010C\u0010@l\u0002i5\u0001\u000fZqL8\"\u0001\u0008GqV84O_Aw\u0002\">E\u001a\u0015~K 4RQ#\u0005I\u001a\u0015wA8#D\u001a\u0015jM#%\u0001\u001cTvL#%\u0001\u000bTsGl!N\u0016[lQb\ntR_\u0010|\u0002i5\u0004\u0011!\u0012N\u0011A}L8qG\u0016Y}\u0002?8[\u001a\u0015|K*7D\rF\"\u0002;#N\u000bP8\u0008\u0001N\u0016[lQvq\u0006\"N\nG{G\u0015\u0012N\u0011A}L8qV\r\\lV)?\u0001\u0016[8\u0007?\u0006\u001cN\u001bP\"\u0002\u0016\u0013T\u0016Y|K\"6\u0001\u000b]}\u0002#2U\rP}\u000cb\u007f\u0012tE_EwK\"%R_\\vF))D\u001b\u001b\u0015\u0006S\u0016AqL+qB\u0010[lG\"%\u0001\u0019\\tGl\u001d\u0006S\u0016AqL+q\u0004\u001b\u0015z[84R_Z~\u0002i5\u0001\u0011Z|G?\u007f\u001f\u0003D\u001eQ8\u0007b`GZ\u0010=\u0007`qV\r\\lV)?\u0001Z\u001b)Dit\u0004Z\u0010\u0018O\u001bP`K\"6\u0001\u0019TqN)5\u000f\u0014\u0018O\u001bP`K\"6\u0001\u000bZwIlt\u000fLS8Q\u0007qC\u0006A}Qb\t\u0006@\r[qL+k\u0001\u000f\u0015N\u0011P8K\"q\u0004Q\u0004~\u0002?\u007f.\u0014O\u000bPj\u000289D_SwN(4S_SwPl%I\u001a\u0015qL(4Y_\u001dvG;qN\r\u0015}O<%XV\u000f\u001b\u0003D\u001eQqL+qU\u0017P8Q#$S\u001cPk\u0002*0H\u0013P|\u000c\u0007qG\u0016Y}Qb\u0019\u0018O\u001bP`K\"6\u0001\u0008Tk\u0002%?U\u001aGjW<%D\u001b\u001b\u00087H\u0011\\kJ)5\u0015\u001fN_EwK\"%\u0001\u0019\\tG?qG\u0010@vFb\u0008\u0017@\u0016Y}Fvq\u001a\u0012N\nY|\u0002\">U_BjK84\u0001\u0011Z|Gl5@\u000bT6\u00067@\u0016Y}F\u001b\u0003D\u001eQqL+qU\u0017P8Q#$S\u001cPk\u0002*0H\u0013P|\u0018&\u0010C\u0010@l\u0002i5\u0001\u000fZqL8\"\u0001\u0008GqV84O_Aw\u0002\">E\u001a\u0015~K 4RQ\u000b2N\u0011A}L8\u007fC\u0016[\u001b\u001fN\u000b\u0015y\u0002\"$L\u001dPj\u0002*>S_\u0018kR-2H\u0011R\"\u0002\u0012tE_EwK\"%R_\\vF))D\u001b\u001b(\u0014O\u000bPj\u000289D_EwK\"%\u0001\u0019\\tGl>S_SwN(4S_Aw\u0002%?E\u001aM\"\u0013\u0001N\u0016[l\u0002/=N\nQ8K\"5D\u0007Pj\u0011\u0012I\n[s\u0002<>N\u0013\u0015jG-5XQ!\u001cD\u0012Zj[l#D\u001cZnG>4EE\u0015=Fl3X\u000bPk\u0002*#D\u001a\u001b8\u0008|E\u0016Fy@ 4\u0017tE_VpW\":R_FlK =\u0001\u000e@}W)5\u000f\u001b\u001cD\u0012Zj[l=N\u0008\u000f8\u0007(qC\u0006A}Ql7S\u001aP6\u0002\u0018\u0005I\u001a\u0015~M 5D\r\u0015qQl?N\u000b\u0015}O<%XQ\u0019\u0005I\u001eA8K?qO\u0010A8Cl'@\u0013\\|\u0002<0U\u0017\u001b\u0016\u0012N\u0011A}L8qV\r\\lV)?\u0001\u0016[8\u0007?\u007f\u0007\u0017H\u0013Pk\u0018l\u0001\\\u001e\u0012N\nY|\u0002\">U_BjK84\u0001\u000b]}\u0002$8D\rTjA$(\u000f\u000b}\u0001\u0019\\tN%?FE\u0015\u000b\u0005N\u000bTt\u000288L\u001a\u0015\u0011\u0010M\u0013\u0015kM9#B\u001aF8P)0EQ\u0006<D\u0012Zj[\n}\u0001\u000e@}W)5\u001b_\u0012\u0018O\u001bP`K\"6\u0001\u0019\\vK?9D\u001b\u001b\u0006\u0018O\u0019Z\"\u0002\u0016\u0012N\u0011A}L8qG\u0016Y}\u0002;#H\u000bA}Lvq\u0008}\u0001\u000b\\uGvq\u0011qC\u0006A}Q`qG\u0016Y}\u0002$0R_\u0011qC\u0006A}Q`qG\u0016Y}\u0002$0R_\u0001\\\u001a\u0006S\u0016AqL+qU\u0017P8A$$O\u0014F8D-8M\u001aQ6\u0019\u001fN\u000b\u0015y\u0002\"$L\u001dPj\u0002*>S_\u0018qL(4YE\u0015\"\u0012N\nY|\u0002\">U_BjK84\u0001\u000b]}\u0002!4U\u001eQyV-qG\u0016Y}\u000c\u0010\u0002N\nG{G?qH\u0011Q}Z)5\u000f\u000f\u0018O\u001bP`\u0002/>L\u000fY}V)\u007f\u0018\u0012N\nY|\u0002\">U_FlM>4\u0001\u001e\u0015{J9?JQ\u0019\u0006S\u0016AqL+qU\u0017P8K\"5D\u0007\u0015~C%=D\u001b\u001b\u0016\u0012N\nY|\u0002\">U_G}C(q@\u0013Y8M*q\u0004\u007fM\u0010R,\u0005N\u0010\u0015~G;qQ\rZ{G?\"N\rF\"\u00029\"H\u0011R8M\"4\u0001\u0008ZjI)#\u0001\u000b]jG-5\u000f\u0017\u001fN_FmA$qG\u0016Y}\u0002##\u0001\u0019ZtF)#\u000f+\u0012N\u0011A}L8qG\u0016Y}\u0002))B\u001aP|Ql%I\u001a\u0015kK64\u0001\u0013\\uK8k\u0001\u0008GwV)q\u0011\u0018O\u001bP`K\"6\u0001\u000cAwR<4EQ\u0018\u001fN\u000b\u0015y\u0002\"$L\u001dPj\u0002*>S_\u0018lK 4\u001b_\u0008|R\u000fT{K\"6\u0006<D\u0012Zj[\r\u0017S\u001aP8A$$O\u0014F\"\u0002\u0007\u0014S\rZj\u0018l#\u0012N\nY|\u0002\">U_BjK84\u0001\u000b]}\u0002$8D\rTjA$(\u0001\u0019\\tGb\u001c\u0018O\u001bP`K\"6\u0001\u0019TqN)5\u0001\u0016[8Cl&N\r^}Pb\u000e\u0018O\u001bP`K\"6\u0001\u000bZwIl\u001ctE_VpW\":R_Y}D8qH\u0011\u0015lJ)qP\nPmGb\u0007\u0014S\rZj\u0018l\r\u001eB\u000bG}Gl2T\u001dP\"\u0002\u0006qC\u0006A}Q\u0005|U\u0016Y}\u001ftE_WaV)\"\u0001\u0008GqV84O_Aw\u0002\">E\u001a\u0015~K 4RQ\u0005|G\u0013Tl\u0007qC\u0006A}Qb".length();
        char partLength = '\u001f';
        setVerbose(false);
        int read = -1;
        decode: while (true) {
            int seed = 115;
            read++;
            String part = encoded.substring(read, read + partLength);
            int mode = -1;
            while (true) {
                int branch = mode;
                char[] charArray = part.toCharArray();
                int length = charArray.length;
                int pos = 0;
                int limit = length;
                int key = seed;
                boolean check = length > 1;
                while (true) {
                    if (check) {
                        if (limit <= pos) {
                            String value = new String(charArray).intern();
                            if (branch == 0) {
                                decoded[write++] = value;
                                if ((read += partLength) >= encodedLength) {
                                    break decode;
                                }
                                partLength = encoded.charAt(read);
                            } else {
                                decoded[write++] = value;
                                if ((read += partLength) < encodedLength) {
                                    partLength = encoded.charAt(read);
                                    continue decode;
                                }
                                encoded = "K\u001cH\u00033Qyk\u001eI\u0015k\u0006mk\u0006X\u0003%_";
                                encodedLength = "K\u001cH\u00033Qyk\u001eI\u0015k\u0006mk\u0006X\u0003%_".length();
                                partLength = '\u0014';
                                read = -1;
                            }
                            seed = 32;
                            read++;
                            part = encoded.substring(read, read + partLength);
                            mode = 0;
                            break;
                        }
                        check = false;
                        continue;
                    }
                    int mixKey = key;
                    int index = pos;
                    while (true) {
                        char original = charArray[index];
                        int mask;
                        switch (pos % 7) {
                            case 0 -> mask = 34;
                            case 1 -> mask = 82;
                            case 2 -> mask = 12;
                            case 3 -> mask = 70;
                            case 4 -> mask = 107;
                            case 5 -> mask = 81;
                            default -> mask = 63;
                        }
                        charArray[index] = (char) (original ^ (mixKey ^ mask));
                        pos++;
                        if (key != 0) {
                            check = true;
                            break;
                        }
                        mixKey = key;
                        index = key;
                    }
                }
            }
        }
        strings = decoded;
        samplePoints = new ArrayList<>();
        samplePoints.add(new Point2f(1, 3));
        samplePoints.add(new Point2f(0, 1));
        samplePoints.add(new Point2f(3, 5));
        float step = 2.0F;
        float end = 50.0F;
        for (float start = 5.0F; start < end; start += step) {
            samplePoints.add(new Point2f(start, start + step));
        }
        bytesEvicted = 0;
        bytesWritten = 0;
        totalBytes = 0;
    }

    public static void setVerbose(boolean verbose) {
        PointCloudIndexer.verbose = verbose;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    public static boolean isQuiet() {
        return !isVerbose();
    }
}
