package unnamed;

/**
 * The state of a running diagnosis session. The program runs without one.
 */
public class AppState {

	public static AppState current() {
		return null;
	}
}
