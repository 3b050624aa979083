package unnamed;

/** A channel of an RGB colour. */
public enum ColorChannel {
    RED,
    GREEN,
    BLUE
}
