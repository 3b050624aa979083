package unnamed;

/**
 * Defaults for jobs started without a view of their own.
 */
public class ConflictPolicy {

    /** Reports to the program's log. */
    public static final LoadListener DEFAULT = new LoadListener() {
    };

    public static final LoadListener defaultListener = DEFAULT;
}
