package unnamed;

/**
 * Where a view places its toolbar.
 */
public enum ToolbarPosition {
    TOP
}
