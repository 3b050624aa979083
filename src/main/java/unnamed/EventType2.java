package unnamed;

/**
 * What a notice of the file watcher reports about an entry.
 */
public enum EventType2 {
    CREATION,
    MODIFICATION,
    DELETION,
    REFUSAL_IS_SENT,
    FINALIZE_VALIDATION,
    FINALIZE_REFUSAL
}
