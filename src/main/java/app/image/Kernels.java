package app.image;

/**
 * The settings resources are made with: how long an unused resource keeps
 * its open handle before the cache drops it.
 */
public class Kernels {

    public static final Kernels DEFAULT = new Kernels(60_000L);

    /** The settings in use. */
    public static final Kernels instance = DEFAULT;

    private final long timeout;

    /** The GPU buffers of the nodes looked up, one per node. */
    private final java.util.Map<unnamed.LeafNode, NodeBuffers> nodes = new java.util.WeakHashMap<>();

    public Kernels(long timeout) {
        this.timeout = timeout;
    }

    /** The GPU buffers of the node, made on its first lookup. */
    public synchronized NodeBuffers lookup(unnamed.LeafNode node) {
        return nodes.computeIfAbsent(node, NodeBuffers::new);
    }

    /** Milliseconds an unused handle is kept. */
    public long getTimeout() {
        return timeout;
    }

    /** Reads the located resource; the source is not valid when it cannot be read. */
    public ResourceSource read(Locator<?> locator) {
        try (java.io.InputStream in = locator.open(this).getHandle().getInputStream()) {
            return new ResourceSource(locator, in.readAllBytes());
        } catch (java.io.IOException e) {
            unnamed.Log.logger.error("Cannot read " + locator + ": " + e.getMessage());
            return new ResourceSource(locator, null);
        }
    }

    /** Starts the clock the program's log counts from. */
    public void initialize() {
        unnamed.Log.startTime = unnamed.Log.now();
    }
}
