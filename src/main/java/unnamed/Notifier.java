package unnamed;

/**
 * The state of a file shown beside its group or record: nothing to show, an update is needed, up to date,
 * failed; a checked file, a cancelled or removed one; and the validation steps of incoming (IN) and
 * outgoing (OUT) files.
 */
public enum Notifier {
    NONE,
    NEEDUPDATE,
    OK,
    ERROR,
    FILEOK,
    CANCELED,
    REMOVED,
    INPENDING,
    INREFUSED,
    INVALIDATED,
    OUTPENDING,
    OUTREFUSED,
    OUTVALIDATED
}
