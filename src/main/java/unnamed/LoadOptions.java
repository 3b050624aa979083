package unnamed;

/** How the lines of a saved scene object are read back. */
public class LoadOptions {
}
