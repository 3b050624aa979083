package app.image;

import java.io.IOException;
import java.util.Objects;

/**
 * Where a resource is: the provider that makes it and the key it makes it from.
 * Two locators with equal provider and key locate the same resource.
 */
public final class Locator<K> {

    private final Provider<K> provider;
    private final K key;

    public Locator(Provider<K> provider, K key) {
        this.provider = Objects.requireNonNull(provider);
        this.key = Objects.requireNonNull(key);
    }

    public static <K> Locator<K> of(Provider<K> provider, K key) {
        return new Locator<>(provider, key);
    }

    public Provider<K> getProvider() {
        return provider;
    }

    public K getKey() {
        return key;
    }

    /** Makes the resource located here. */
    public Resource open(Kernels kernels) throws IOException {
        return provider.createResource(kernels, key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Locator<?> locator && locator.provider.equals(provider) && locator.key.equals(key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(provider, key);
    }

    @Override
    public String toString() {
        return provider + ":" + key;
    }
}
