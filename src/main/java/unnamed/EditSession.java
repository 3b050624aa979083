package unnamed;

/**
 * An edit that can be committed: see {@link EditCommitListener}.
 */
interface EditSession {
    boolean isDirty();

    void apply();

    void setEditing(boolean editing);

    void finish();
}
