package unnamed;

import java.util.List;

/**
 * One segment traced along a bond's axis: the frame it started from, where it started (the advance so far),
 * how far the wall went on in it (length), the depth bins it was scanned in and the last bin of the wall,
 * and the section cuts found along it.
 */
public class TraceResult {

	private final Coordinates frame;
	private final double start;
	private final double length;
	private final double step;
	private final int count;
	private final int lastIndex;
	public final List candidates;

	public TraceResult(Coordinates frame, double start, double length, double step, int count, int lastIndex, List candidates) {
		this.frame = frame;
		this.start = start;
		this.length = length;
		this.step = step;
		this.count = count;
		this.lastIndex = lastIndex;
		this.candidates = candidates;
	}

	public Coordinates getFrame() {
		return frame;
	}

	/** How far this segment took the trace. */
	public double getAdvance() {
		return length;
	}

	/** The number of depth bins scanned. */
	public int getCount() {
		return count;
	}

	/** The last bin the wall reached; short of the last one where the wall ended. */
	public int getLastIndex() {
		return lastIndex;
	}
}
