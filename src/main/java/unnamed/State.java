package unnamed;

/**
 * Access state of a field, button or column: editable, shown but not editable, greyed out, or not shown.
 */
public enum State {
    ENABLED,
    READ_ONLY,
    DISABLED,
    HIDDEN
}
