/*
 * Orders geometry features by their rank field in ascending order, so features with lower ranks
 * sort first.
 */
package unnamed;

import java.util.Comparator;

class RankComparator implements Comparator<GeometryFeature> {

    final ParseMode session;

    RankComparator(ParseMode session) {
        this.session = session;
    }

    @Override
    public int compare(GeometryFeature left, GeometryFeature right) {
        // Equal ranks give zero, so tied features count as equal.
        return left.rank > right.rank ? 1 : (left.rank == right.rank ? 0 : -1);
    }
}
