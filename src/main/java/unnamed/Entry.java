package unnamed;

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

	public Entry(Account2 from, Account2 to) {
		accounts.add(from);
		accounts.add(to);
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
