package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * An entry of a chart's ledger: a booking from one account to another. The ledger's state is shared:
 * whether it is loaded and whether it is locked against edits.
 */
public class Entry {
	private static boolean loaded = true;
	private static boolean locked = false;

	private final List<Object> accounts = new ArrayList<>();

	// an entry of a watched folder: the file it stands for, its row in the entry table and its validation
	private Path location;
	private String name;
	private int identifier;
	private EntryStatus status;
	private EntryState validationState;
	private Object source;
	private int groupId;

	public Entry(Account2 from, Account2 to) {
		accounts.add(from);
		accounts.add(to);
	}

	public Entry(Path location, String name, int identifier, EntryStatus status) {
		this.location = location;
		this.name = name;
		this.identifier = identifier;
		this.status = status;
	}

	/** @return the entry's status; reFetch looks at the file again first (a file gone is DELETED) */
	public EntryStatus getStatus(boolean reFetch) {
		if (reFetch && location != null && !Files.exists(location)) {
			status = EntryStatus.DELETED;
		}
		return status;
	}

	public EntryState getValidationState() {
		return validationState;
	}

	public void setValidationState(EntryState validationState) {
		this.validationState = validationState;
	}

	public String getName() {
		return name;
	}

	public Path getLocation() {
		return location;
	}

	public int getIdentifier() {
		return identifier;
	}

	/** @return the program the file came from (the running one when it wrote the file itself) */
	public Object getSource() {
		return source;
	}

	/** @return whether the entry has no row of its own in the entry table */
	public boolean isTransient() {
		return identifier <= 0;
	}

	public Projector getProjector() {
		return AppContext5.findProjector(this);
	}

	public int getGroupId() {
		return groupId;
	}

	/** @return the group the entry's file belongs to, or null */
	public Bundle getBundle(boolean reFetch) {
		Projector projector = getProjector();
		ListFactory lists = projector != null ? projector.getListFactory() : null;
		return lists != null ? lists.findBundle(groupId) : null;
	}

	/** @return the account the entry books from, then the one it books to */
	public List<Object> getAccounts() {
		return accounts;
	}

	public static boolean isLoaded() {
		return loaded;
	}

	public static boolean isLocked() {
		return locked;
	}

	public static void setLocked(boolean locked) {
		Entry.locked = locked;
	}
}
