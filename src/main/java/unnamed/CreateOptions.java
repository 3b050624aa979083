package unnamed;

/**
 * Options passed along when an index store creates an item.
 */
public class CreateOptions {
}
