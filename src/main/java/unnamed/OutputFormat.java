package unnamed;

/** Form of the metadata file of an index. */
public enum OutputFormat {
    /** One "key=value" line per entry. */
    FLAT
}
