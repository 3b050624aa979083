package unnamed;

/**
 * The levels of the point index a search goes through: from the first to the last.
 */
public class SearchLimits {

	public final int minLevel;
	public final int maxLevel;

	public SearchLimits(int minLevel, int maxLevel) {
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
	}
}
