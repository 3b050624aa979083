package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The observers of the attributes of one source, by attribute: each is told the new value of its attribute.
 */
public class ObserverList {

	private final Map<Object, List<Observer>> observers = new ConcurrentHashMap<>();

	public void add(final Object attribute, final Observer observer) {
		observers.computeIfAbsent(attribute, a -> new CopyOnWriteArrayList<>()).add(observer);
	}

	public void addObserver(final Object attribute, final Observer observer) {
		add(attribute, observer);
	}

	public void remove(final Object attribute, final Observer observer) {
		final List<Observer> list = observers.get(attribute);
		if (list != null) list.remove(observer);
	}

	public void removeObserver(final Object attribute, final Observer observer) {
		remove(attribute, observer);
	}

	public void notifyObservers(final Object attribute, final Object value) {
		final List<Observer> list = observers.get(attribute);
		if (list == null) return;
		for (final Observer observer : list) {
			observer.update(null, value);
		}
	}
}
