package app.image;

/**
 * A typed key that binds a value (a filter, a listener, a texture) to a
 * resource; each key made is distinct.
 *
 * @param <T> the type of the value bound
 */
public final class ArgBinding<T> {

    private ArgBinding() {
    }

    public static <T> ArgBinding<T> create() {
        return new ArgBinding<>();
    }
}
