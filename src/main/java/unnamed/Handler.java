/*
 * Callback that accepts or rejects candidates; event handling is optional and does nothing by
 * default.
 */
package unnamed;

public interface Handler {
	boolean accept(Candidate message);
	default void handleEvent(AppearanceProvider event) {}
}
