package unnamed;

import java.util.EventListener;

/**
 * Listens to the events of a workspace's tree: data loaded, children added, removed and updated, and what
 * the user does with the tree's rows; and the changes of its charts. Each event carries its values by name;
 * a listener overrides the events it handles.
 */
public interface Listener3 extends EventListener {

  default void onDataLoaded(ProgressEvent2 e) {
  }

  default void onPreview(ProgressEvent2 e) {
  }

  default void onSelectionChanged(ProgressEvent2 e) {
  }

  default void onRefresh(ProgressEvent2 e) {
  }

  default void onNodeMoved(ProgressEvent2 e) {
  }

  default void onItemsAppended(ProgressEvent2 e) {
  }

  default void onOpen(ProgressEvent2 e) {
  }

  default void onClose(ProgressEvent2 e) {
  }

  default void onLock(ProgressEvent2 e) {
  }

  default void onFocus(ProgressEvent2 e) {
  }

  default void onBlur(ProgressEvent2 e) {
  }

  default void onHide(ProgressEvent2 e) {
  }

  default void onChildRemoved(ProgressEvent2 e) {
  }

  default void onChildAdded(ProgressEvent2 e) {
  }

  default void onChildUpdated(ProgressEvent2 e) {
  }

  default void onResize(ProgressEvent2 e) {
  }

  default void onExpand(ProgressEvent2 e) {
  }

  default void onCollapse(ProgressEvent2 e) {
  }

  default void onRowExpanded(ProgressEvent2 e) {
  }

  default void onRowCollapsed(ProgressEvent2 e) {
  }

  default void onDrop(ProgressEvent2 e) {
  }

  default void onDrag(ProgressEvent2 e) {
  }

  default void onSort(ProgressEvent2 e) {
  }

  default void onFilter(ProgressEvent2 e) {
  }

  default void onMark(ProgressEvent2 e) {
  }

  // the workspace's charts, their elements, tasks and rows

  default void onWorkspaceChanged(ProgressEvent2 e) {
  }

  default void onWorkspaceReplaced(ProgressEvent2 e) {
  }

  default void onWorkspaceSaved(ProgressEvent2 e) {
  }

  default void onWorkspaceClosed(ProgressEvent2 e) {
  }

  default void onChartsExpanded(ProgressEvent2 e) {
  }

  default void onChartsReloaded(ProgressEvent2 e) {
  }

  default void onChartAdded(ProgressEvent2 e) {
  }

  default void onChartUpdated(ProgressEvent2 e) {
  }

  default void onChartContentChanged(ProgressEvent2 e) {
  }

  default void onChartRemoved(ProgressEvent2 e) {
  }

  default void onChartDetached(ProgressEvent2 e) {
  }

  default void onChartDeleted(ProgressEvent2 e) {
  }

  default void onElementAdded(ProgressEvent2 e) {
  }

  default void onElementRemoved(ProgressEvent2 e) {
  }

  default void onElementChanged(ProgressEvent2 e) {
  }

  default void onElementMoved(ProgressEvent2 e) {
  }

  default void onTaskAdded(ProgressEvent2 e) {
  }

  default void onTaskRemoved(ProgressEvent2 e) {
  }

  default void onTaskChanged(ProgressEvent2 e) {
  }

  default void onRowAdded(ProgressEvent2 e) {
  }

  default void onRowRemoved(ProgressEvent2 e) {
  }

  default void onRowChanged(ProgressEvent2 e) {
  }
}
