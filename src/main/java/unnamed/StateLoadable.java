package unnamed;

import org.w3c.dom.Element;

/**
 * A dockable whose view keeps its state in the saved layout (XML) and loads it back from there.
 */
public interface StateLoadable {

  /**
   * Loads the state of the view from its layout element.
   *
   * @return false if there is no view to load it into
   */
  boolean loadState(Element node, BackgroundTask task);

  /** @return the view whose state is stored, or null */
  BaseView getStateSource();
}
