package app.image;

import java.io.IOException;
import java.util.Objects;

/**
 * A resource whose handle is opened when first asked for and kept while the
 * resource is used; a cache drops the handle of a resource left unused for
 * longer than its timeout.
 *
 * @param <H> the type of the handle
 */
public abstract class AbstractResource<H> {

    private final Class<H> handleType;
    private final Kernels kernels;
    private H handle = null;
    private long lastUsed = 0;
    private boolean expired = false;
    private ArgBinding<? super H> filter = null;

    protected AbstractResource(Class<H> handleType, Kernels kernels) {
        this.handleType = Objects.requireNonNull(handleType);
        this.kernels = kernels == null ? Kernels.DEFAULT : kernels;
    }

    public Kernels getKernels() {
        return kernels;
    }

    /** Binds a filter to the handles of this resource. */
    public AbstractResource<H> withFilter(ArgBinding<? super H> filter) {
        this.filter = filter;
        return this;
    }

    public ArgBinding<? super H> getFilter() {
        return filter;
    }

    public abstract Locator<?> getLocator();

    public abstract Kind getKind();

    /** Whether the bytes are those of a file that can be mapped. */
    boolean isFileBased() {
        return false;
    }

    public abstract long getSize(boolean useCache);

    public long getLength() {
        return getSize(true);
    }

    public abstract boolean checkExists(boolean refresh);

    public boolean canRead() {
        return checkExists(false);
    }

    protected abstract H createHandle() throws IOException;

    protected abstract <R> boolean sameLocation(AbstractResource<R> other);

    /** The open handle, opened now if it is not. */
    public synchronized H getHandle() throws IOException {
        if (handle == null) {
            handle = handleType.cast(createHandle());
        }
        lastUsed = System.currentTimeMillis();
        expired = false;
        return handle;
    }

    /** Drops the open handle; it is opened again when next asked for. */
    public synchronized void invalidate(boolean useCache) {
        handle = null;
    }

    /** Marks the resource expired when its handle was not used within the timeout. */
    public synchronized void update(long currentTime, long timeout) {
        if (handle != null && currentTime - lastUsed > timeout) {
            invalidate(true);
            expired = true;
        }
    }

    public synchronized boolean isExpired() {
        return expired;
    }

    public synchronized boolean isActive() {
        return handle != null;
    }

    public boolean isMapped() {
        return isActive() && isFileBased();
    }

    /** The number of bytes held for the resource. */
    public long byteSize(boolean useCache) {
        return isMapped() ? getLength() : 0;
    }

    /** Whether the resource was made but its handle not yet opened. */
    public synchronized boolean isPending() {
        return handle == null && !expired;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AbstractResource<?> resource && sameLocation(resource);
    }

    @Override
    public int hashCode() {
        return getLocator().hashCode();
    }

    @Override
    public String toString() {
        return getKind() + " ";
    }
}
