package unnamed;

/**
 * Something with a label the user can change.
 */
public interface Nameable {

	String getLabel();

	void setLabel(String label);
}
