/*
 * Listener contract with callbacks for start and stop, view events, and item selection, removal
 * and change.
 */
package unnamed;

import java.util.EventListener;

public interface SceneListener extends EventListener {
   void onStart(ChangeEvent2 event);

   void onStop(ChangeEvent2 event);

   void onItemSelected(ItemEvent2 event);

   void onViewEvent(ViewEvent2 event);

   void onItemRemoved(ItemEvent2 event);

   void onItemChanged(ItemEvent2 event);
}
