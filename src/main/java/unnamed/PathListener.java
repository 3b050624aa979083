package unnamed;

import java.util.EventListener;

/**
 * Receives the checks of a path panel.
 */
public interface PathListener extends EventListener {
	void onEvent(PathEvent event);
}
