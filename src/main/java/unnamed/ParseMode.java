package unnamed;

/**
 * The reading of a plant model into parts and its switches; the switches keep the readers and
 * exporters on their normal path.
 */
public class ParseMode {

	/** not 0: a progress callback that is given is kept */
	public static int computeFlag() {
		return 1;
	}

	/** not 0: bodies go to the top item, in the colour of the palette */
	public static int computeAltFlag() {
		return 0;
	}
}
