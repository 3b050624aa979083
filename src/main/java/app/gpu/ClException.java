package app.gpu;

/**
 * An OpenCL call that failed: a buffer that could not be made, a program that did not build.
 */
public class ClException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ClException(String message, Throwable cause) {
        super(message, cause);
    }
}
