package unnamed;

/**
 * How an image's pixels are kept: colour, gray levels or depth values.
 */
public enum ColorMode {
    COLOR,
    GRAY,
    DEPTH
}
