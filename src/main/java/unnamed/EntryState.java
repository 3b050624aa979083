package unnamed;

/**
 * Where an entry stands in its validation: waiting, refused, validated, or failed.
 */
public enum EntryState {
    PENDING,
    REFUSED,
    VALIDATED,
    ERROR
}
