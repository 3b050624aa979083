package unnamed;

/**
 * Which fields of a booking take part in it: the source, start, target, end, amount and limit.
 */
public class BookingSettings {

	/** One field of the settings: on or off. */
	public static class Filter {
		public boolean value = true;
	}

	public final Filter source = new Filter();
	public final Filter start = new Filter();
	public final Filter target = new Filter();
	public final Filter end = new Filter();
	public final Filter amount = new Filter();
	public final Filter limit = new Filter();
}
