package unnamed;

/**
 * Follows the changes of a sink: a chart of the workspace that was rebuilt, played or removed.
 */
public interface Sink {

	void onChange(ChangeValue oldValue, ChangeValue newValue);

	void onModified(Sink sink);
}
