package unnamed;

/**
 * The extra settings a model descriptor may carry beside its name, author, version and placement.
 */
public class Extras {
}
