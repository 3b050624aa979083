package unnamed;

import java.util.Calendar;

/**
 * Turns dates into x positions on the timeline.
 */
public class Interpolator {

	private static final double MILLIS_PER_DAY = 24.0 * 60 * 60 * 1000;

	/**
	 * @param date the date to place
	 * @param start the date at the left edge
	 * @param days the number of days across the width
	 * @param width the width in pixels
	 * @return the x position of the date, from the left edge
	 */
	public static double toPixels(Calendar date, Calendar start, double days, int width) {
		return (date.getTimeInMillis() - start.getTimeInMillis()) / MILLIS_PER_DAY * width / days;
	}
}
