/*
 * Accepts a cached item only when PickHit's table is null and the item is a Body other than a
 * PointCloudImport that is visible in the owner view.
 */
package unnamed;

import java.util.function.Predicate;

class PickFilter implements Predicate<Cacheable> {
	private final BaseView owner;

	PickFilter(BaseView bv) {
		owner = bv;
	}

	@Override
	public boolean test(Cacheable r) {
		final String[] table = PickHit.getTable();

		if (r instanceof Body && (table == null)) {
			if (r instanceof PointCloudImport) {
				return false;
			}
			Body br = (Body) r;
			return br.isVisibleIn(owner);
		}

		// Non-Body items, and all items while the table is set, are rejected here.
		return false;
	}
}
