package unnamed;

/** How the point-of-view panel shows its location. */
public enum ViewMode {
    DEFAULT
}
