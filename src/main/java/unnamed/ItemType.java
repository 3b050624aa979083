package unnamed;

/** Typ eines {@link Record2}; FLAG darf es je Index einmal geben. */
public enum ItemType {
    FLAG
}
