/*
 * Gives each thread its own instance, created lazily from a supplier, and keeps every instance
 * created so they can be listed.
 */
package unnamed;

import annotations.NonNull;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class PerThreadRegistry<T> {
    @NonNull
    protected final ThreadLocal<T> perThread;
    @NonNull
    protected final List<T> instances = new CopyOnWriteArrayList<>();

    PerThreadRegistry(Supplier<? extends T> supplier) {
        Supplier checked = Objects.requireNonNull(supplier);
        // Runs once per thread on its first get, adding one list entry per such thread.
        this.perThread = ThreadLocal.withInitial(() -> {
            T instance = (T) checked.get();
            instances.add(instance);
            return instance;
        });
    }

    public T get() {
        return perThread.get();
    }

    @NonNull
    public List<T> getInstances() {
        return instances;
    }
}
