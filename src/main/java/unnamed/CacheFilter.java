package unnamed;

import java.util.function.Predicate;

/**
 * Which data the background loader of a view takes: the items shown in its view.
 */
class CacheFilter implements Predicate<Cacheable> {
	private final RenderScheduler owner;

	CacheFilter(RenderScheduler scheduler) {
		owner = scheduler;
	}

	@Override
	public boolean test(Cacheable c) {
		return c instanceof Body body && body.isVisibleIn(owner.context.getProject());
	}
}
