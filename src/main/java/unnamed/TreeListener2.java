/*
 * Defines the six callbacks that receive node and structure changes, each carrying a
 * SequenceEvent.
 */
package unnamed;

import java.util.EventListener;

public interface TreeListener2 extends EventListener {
	void onNodeAdded(SequenceEvent e);

	void onNodeRemoved(SequenceEvent e);

	void onNodeUpdated(SequenceEvent e);

	void onNodeDeleted(SequenceEvent e);

	void onStructureChanged(SequenceEvent e);

	void onNodeExpanded(SequenceEvent e);
}
