package unnamed;

/** What the user chose in the {@link ConflictDialog} for a name that exists already. */
public enum ConflictChoice {
    NOTHING,
    SKIP,
    REPLACE,
    SKIPALL,
    REPLACEALL,
    CANCEL
}
