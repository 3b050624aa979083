package unnamed;

/**
 * Thrown by a {@link LoadingCache} whose loader failed on a key.
 */
public class LoadException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
