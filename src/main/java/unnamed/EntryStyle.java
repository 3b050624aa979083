package unnamed;

/**
 * How a menu entry is drawn.
 */
public enum EntryStyle {
    DEFAULT
}
