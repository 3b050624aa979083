package unnamed;

/**
 * The units a duration is entered and shown in.
 */
public enum TimeUnit2 {
	MILLISECONDS(1L),
	SECONDS(1000L),
	MINUTES(60L * 1000),
	HOURS(60L * 60 * 1000),
	DAY(24L * 60 * 60 * 1000);

	private final long millis;

	TimeUnit2(long millis) {
		this.millis = millis;
	}

	/**
	 * @return the count of the unit in milliseconds
	 */
	public static double toMillis(double count, TimeUnit2 unit) {
		return count * unit.millis;
	}

	/**
	 * @return the count of the unit in microseconds, the unit of a step's time (Account2)
	 */
	public static double toBase(double count, TimeUnit2 unit) {
		return toMillis(count, unit) * 1000;
	}
}
