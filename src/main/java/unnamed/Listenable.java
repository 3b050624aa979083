/*
 * Lets an object receive and send events. Listeners are kept per object in the static
 * ListenerRegistry. dispatch sets this object as the event's target, then passes the event to each
 * registered listener in order until one stops propagation. The onType helpers wrap a handler in a
 * type filter, register the wrapper and return it so it can be removed later.
 */
package unnamed;

public interface Listenable {

	public DragMode[] getChildren();
    
    public default DragMode[] childrenFor(AppearanceProvider plotLayout) {
        return getChildren();
    }
    
    public default boolean containsChild(DragMode mode, AppearanceProvider appearanceProvider) {
        DragMode[] children = childrenFor(appearanceProvider);
        // A null children array counts as having no children, and matching below is by identity.
        if (children == null) {
            return false;
        }
        for(DragMode i : children) {
            if (i == mode) {
                return true;
            }
        }
        return false;
    }

    public default void addListener(Listener listener) {
		ListenerRegistry.addListener(this, listener);
	}
    
    public default void removeListener(Listener listener) {
        ListenerRegistry.removeListener(this, listener);
    }
    
    public default Listener onType(final EventType type, final Runnable runnable) {
        Listener r = new Listener() {
            @Override
            public void handle(Event event) {
                // EventType.ANYTHING matches every event type.
                if (type == EventType.ANYTHING || event.getType() == type) {
                    runnable.run();
                }
            }
            
        };
        addListener(r);
        return r;
    }
    
    public default Listener onType(final EventType type, final Listener listener) {
        Listener r = new Listener() {
            @Override
            public void handle(Event event) {
                if (type == EventType.ANYTHING || event.getType() == type) {
                    listener.handle(event);
                }
            }
        };
        addListener(r);
        return r;
    }
    
    public default void clearListeners() {
        ListenerRegistry.clearListeners(this);
    }

    @Deprecated
	void fireEdition(DragMode mode, PropertyMap overlay);
	
    public default void dispatch(Event event) {
    	Listenable g = this;
        event.setTarget(g);
        // Reset so a stop left over from an earlier dispatch of the same event object does not
        // block this round.
        event.resume();
        // Iterates over a copy, so a listener may add or remove listeners while handling without a
        // ConcurrentModificationException; such changes apply from the next dispatch.
        for(Listener l : new java.util.ArrayList<>(ListenerRegistry.listenersOf(g))) {
            l.handle(event);
            if (!event.isPropagating()) {
                break;
            }
        }
    }
    
    public default void emit(EventType eventType) {
        dispatch(new Event(eventType, this));
    }
    
    public default void emit(EventType eventType, PropertyMap overlay) {
        // A null overlay falls back to an empty PropertyMap.
        if (overlay != null) {
            dispatch(new Event(eventType, this, overlay));
        } else {
            dispatch(new Event(eventType, this));
        }
    }
}
