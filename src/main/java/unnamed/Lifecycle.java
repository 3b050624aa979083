package unnamed;

import java.util.function.Consumer;

/**
 * A dockable that follows the events of the view it shows (history changed, picture loaded,
 * loading finished): the view calls it as one of its event listeners.
 */
public interface Lifecycle extends Consumer<EventKind> {

  void handleEvent(EventKind event);

  @Override
  default void accept(final EventKind event) {
    handleEvent(event);
  }
}
