/*
 * Callbacks that ObservableNode fires to its registered listeners, each carrying a NodeEvent, when
 * its tree changes.
 */
package unnamed;

import java.util.EventListener;

public interface NodeListener extends EventListener {
  void onNodeAdded(NodeEvent event);

  void onNodeRemoved(NodeEvent event);

  void onNodeChanged(NodeEvent event);

  /**
   * ObservableNode also fires this after data loads, refreshes or appends.
   */
  void onNodeSelected(NodeEvent event);

  void onNodeMoved(NodeEvent event);
}
