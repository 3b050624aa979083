/*
 * Holds every object's listener list in one static map, keyed by the Listenable's equals and
 * hashCode. Lists are created on first lookup, so listenersOf never returns null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * リスナー登録用クラス
 */
public class ListenerRegistry {

    /**
     * リスナー集合
     */
    private static Map<Listenable, List<Listener>> listeners = new HashMap<Listenable, List<Listener>>();

    /**
     * gのリスナー集合を返す
     * @return gのリスナー集合
     */
    public static List<Listener> listenersOf(Listenable g) {
        List<Listener> listenersOf = listeners.get(g);
        if (listenersOf == null) {
            listenersOf = new ArrayList<Listener>();
            // Stores the new empty list so additions made through the returned list are kept.
            listeners.put(g, listenersOf);
        }
        return listenersOf;
    }
    
    /**
     * gにリスナーを追加する
     */
	public static void addListener(Listenable g, Listener listener) {
        List<Listener> listenersOf = listenersOf(g);
        // Matches by equals, so addListener never adds the same listener twice.
        if (!listenersOf.contains(listener)) {
            listenersOf.add(listener);
        }
	}

    /**
     * gからリスナーを削除する
     */
	public static void removeListener(Listenable g, Listener listener) {
		listenersOf(g).remove(listener);
	}

    /**
     * gからリスナーを消去する
     */
	public static void clearListeners(Listenable g) {
		// Replaces the list instead of emptying it, so a list already returned by listenersOf
		// keeps its old entries.
		listeners.put(g, new ArrayList<Listener>());		
	}
}
