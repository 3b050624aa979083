/*
 * Listener for items being added, removed or changed, each reported through an ItemEvent2.
 */
package unnamed;

import java.util.EventListener;

public interface ModelListener extends EventListener 
{
	void onItemAdded(ItemEvent2 evt);
	void onItemRemoved(ItemEvent2 evt);
	void onItemChanged(ItemEvent2 evt);
}
