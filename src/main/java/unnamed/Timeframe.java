package unnamed;

/**
 * The time the timeline shows across its width: scale is the number of days from the left to the right edge.
 */
public class Timeframe {
	public double scale = 30;

	public Timeframe() {
	}

	public Timeframe(double scale) {
		this.scale = scale;
	}
}
