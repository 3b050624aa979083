package unnamed;

/**
 * How the buttons of a panel are laid out: in a row or in a column.
 */
public enum PanelOrientation {
    HORIZONTAL,
    VERTICAL
}
