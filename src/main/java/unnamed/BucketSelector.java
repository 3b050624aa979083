package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Chooses which items of one source a view loads: the candidates its filter takes, in order,
 * as long as their sizes together stay within the limit. With the point-of-view data first
 * (povActive) only the first candidate is taken when restricted to one eye.
 */
public class BucketSelector {
	private final Set<Body> selected = new LinkedHashSet<>();
	private final List<Body> rejected = new ArrayList<>();
	private final int limit;
	private long total;

	public BucketSelector(CacheContext cacheContext, BaseView view, List<Body> candidates, Predicate<Cacheable> filter, boolean povActive, int limit,
		boolean restrictRightEye) {
		this.limit = limit;
		for (Body body : candidates) {
			if (!filter.test(body) || (povActive && restrictRightEye && !selected.isEmpty()) || total + body.getSize() > limit) {
				rejected.add(body);
				continue;
			}
			selected.add(body);
			total += body.getSize();
		}
	}

	public boolean isSelected(Body body) {
		return selected.contains(body);
	}

	public void forEachItem(Consumer<Body> action) {
		new ArrayList<>(selected).forEach(action);
	}

	public String describe() {
		return selected.size() + " selected (" + total + " of " + limit + "), " + rejected.size() + " left out";
	}
}
