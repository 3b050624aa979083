package app.image;

/**
 * Where the bytes of a resource come from.
 */
public enum Kind {
    FILE,
    ZIP_STREAM,
    IN_JAR_STREAM,
    RAM
}
