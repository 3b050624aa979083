/*
 * Projector that also exposes component entries, Page2 children and a refresh call.
 */
package unnamed;

import java.util.List;

public interface SceneSource extends Projector {
   List<ComponentEntry> getEntries();

   List<Page2> getChildren();

   void refresh();
}
