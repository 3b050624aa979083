package unnamed;

/**
 * Tells the state to show for an entry, or {@link Notifier#NONE} to leave it to the entry's own status.
 */
public interface ChangeChecker {
    Notifier evaluate(Entry entry);
}
