package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends the results of jobs to the listeners that want them.
 */
public class Dispatcher2 {
	private static final List<Listener2> listeners = new CopyOnWriteArrayList<>();

	public static void addListener(Listener2 listener) {
		listeners.add(listener);
	}

	public static void removeListener(Listener2 listener) {
		listeners.remove(listener);
	}

	public static void dispatch(ValueHolder holder) {
		for (Listener2 listener : listeners) {
			listener.handle(holder);
		}
	}
}
