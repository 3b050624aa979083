package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded data of one view, one item per source of the program.
 */
public class Scene {
	private final Map<Projector, ViewCanvasItem> items = new HashMap<>();

	/** Gives each source its item in this view. */
	public synchronized void prepare() {
		for (Projector projector : Projectors.current().getProjectors()) {
			items.computeIfAbsent(projector, p -> new ViewCanvasItem());
		}
	}

	public synchronized ViewCanvasItem lookup(Projector projector) {
		return items.get(projector);
	}
}
