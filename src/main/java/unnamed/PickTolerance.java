package unnamed;

/** How far from the mouse a pick may hit, as the canvas reads it. */
public enum PickTolerance {
    PICK_PRECISE
}
