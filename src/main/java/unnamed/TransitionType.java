package unnamed;

/** How the point-of-view panel passes from one picture to the next. */
public enum TransitionType {
    FADE_IN,
    FADE_OUT
}
