package unnamed;

/** The per-thread statements a {@link DbConnectionManager} holds for each connection. */
public enum StatementMode implements Describable {
    SIMPLE,
    UPDATE_DE
}
