package unnamed;

/**
 * The items a project keeps for a purpose of its own.
 */
public enum InfoKey {
    /** The group of the files the project loads by itself. */
    AutoloadFiles
}
