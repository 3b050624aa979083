package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * What one view holds loaded of one source: a segment per item, in the order they came.
 * Loads and evictions are collected and take effect in the view at flush.
 */
public class ViewCanvasItem {
	private final Map<Body, Segment> loaded = new LinkedHashMap<>();
	private final Map<Body, Segment> shown = new LinkedHashMap<>();
	private final List<SelectionHighlight> highlights = new ArrayList<>();

	/** Visits the loaded items until the visitor answers false. */
	public synchronized void visitBodies(Predicate<Body> visitor, boolean shownOnly) {
		for (Body body : new ArrayList<>(shownOnly ? shown.keySet() : loaded.keySet())) {
			if (!visitor.test(body)) {
				return;
			}
		}
	}

	public synchronized void forEach(Consumer<Segment> action, boolean shownOnly) {
		new ArrayList<>(shownOnly ? shown.values() : loaded.values()).forEach(action);
	}

	/** Loads the item (if it is not yet) and returns what it weighs in the cache. */
	public synchronized int cost(Body body, boolean shownOnly) {
		loaded.computeIfAbsent(body, Segment::new);
		return (int) body.getSize();
	}

	public synchronized void evict(Segment segment, boolean shownOnly) {
		loaded.remove(segment.getBody());
	}

	/** The loaded segments become the ones shown. */
	public synchronized void flush() {
		shown.clear();
		shown.putAll(loaded);
	}

	/** Shows a highlight (a clip box, the shapes of a selection) in this view; exclusive: in place of the others. */
	public synchronized void addHighlight(SelectionHighlight highlight, boolean exclusive) {
		if (exclusive) {
			highlights.clear();
		}
		highlights.add(highlight);
	}

	public synchronized void clearHighlights() {
		highlights.clear();
	}

	/** Empties the layer: nothing loaded, shown or highlighted. */
	public synchronized void clear() {
		loaded.clear();
		shown.clear();
		highlights.clear();
	}
}
