package unnamed;

/** The kind of an {@link Option} or of an input.modifiers.KeyCombo, saved by its name. */
public enum Kind {
    NONE,
    ROTATE,
    PAN
}
