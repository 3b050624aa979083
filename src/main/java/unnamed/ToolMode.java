package unnamed;

/**
 * Whether the tools of a viewer are chosen by the user or follow the selection.
 */
public enum ToolMode {
    MANUAL,
    AUTOMATIC
}
