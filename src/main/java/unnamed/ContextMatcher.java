package unnamed;

/**
 * Whether a bundle takes the items of an import: it has no file of its own, or it is that of the import.
 */
public class ContextMatcher {

	public static boolean accepts(Bundle bundle, AppContext6 context) {
		return context == null || bundle.getContext() == null || bundle.getContext() == context;
	}
}
