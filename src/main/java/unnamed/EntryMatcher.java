package unnamed;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

/**
 * The validation of the entries of a watched folder: an entry under validation is submitted once, then
 * refused or validated. A required validation (MANDATORYVALIDATION) is submitted at once.
 */
public class EntryMatcher implements ChangeChecker {

    private final boolean automatic;
    private final Set<Path> processed = new HashSet<>();

    public EntryMatcher(FileValidationWatcher watcher, AppContext app, Setting setting, AppContext3 context) {
        this.automatic = ValidationMode.MANDATORYVALIDATION.name().equals(String.valueOf(setting.getValue()));
    }

    /** @return whether the entry is under validation */
    public boolean matches(Entry entry) {
        return entry.getValidationState() != null;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    /** @return whether the entry was submitted and has no answer yet */
    public boolean isProcessed(Entry entry) {
        return processed.contains(entry.getLocation());
    }

    public void submit(Entry entry) {
        processed.add(entry.getLocation());
        entry.setValidationState(EntryState.PENDING);
    }

    public void refuse(Entry entry) {
        processed.remove(entry.getLocation());
        entry.setValidationState(EntryState.REFUSED);
    }

    public void validate(Entry entry) {
        processed.remove(entry.getLocation());
        entry.setValidationState(EntryState.VALIDATED);
    }

    @Override
    public Notifier evaluate(Entry entry) {
        if (entry.getValidationState() == null) {
            return Notifier.NONE;
        }
        switch (entry.getValidationState()) {
            case PENDING:
                return Notifier.INPENDING;
            case REFUSED:
                return Notifier.INREFUSED;
            case VALIDATED:
                return Notifier.INVALIDATED;
            default:
                return Notifier.ERROR;
        }
    }
}
