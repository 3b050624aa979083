package unnamed;

/**
 * What changed in a selection event of the views and tables.
 */
public enum SelectionEventType {
    UNDEFINED,
    SELECTION_CHANGED,
    MULTI_SELECTION,
    MULTI_SELECTION_LIGHT,
    HOVER_CHANGED,
    VIEW_CHANGED
}
