package unnamed;

import java.util.List;
import java.util.function.Predicate;

/**
 * The points a view infers near the cursor (ends, centres, crossings of what it shows), as pick hits.
 */
public interface PickInference {

	/** A view that infers nothing. */
	PickInference NONE = (x, y, view, filter, tolerance, handlesOnly) -> new java.util.ArrayList<PickHit>();

	/** The inferred points near the screen point (x, y) of the view, of the items the filter takes. */
	List<PickHit> collectHits(int x, int y, BaseView view, Predicate<Cacheable> filter, double tolerance, boolean handlesOnly);
}
