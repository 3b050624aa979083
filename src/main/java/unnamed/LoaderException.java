package unnamed;

/**
 * A loader was asked for what it does not make.
 */
public class LoaderException extends UnsupportedOperationException {
	private static final long serialVersionUID = 1L;
}
