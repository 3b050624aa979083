package unnamed;

/**
 * Something kept in a file that the user can hide from the lists.
 */
public interface Storable {

    void setHidden(boolean hidden);

    boolean getHidden();
}
