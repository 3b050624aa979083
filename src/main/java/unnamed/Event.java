/*
 * Carries one notification: its type, the Listenable it is delivered from and a PropertyMap of
 * edition data. A listener can call stopPropagation to end delivery, and dispatch calls resume
 * before each delivery round.
 */
package unnamed;

public class Event {
	
	/**
	 * Starts true so a new event reaches every listener until one of them stops it.
	 */
	private boolean propagating = true;

	private EventType type;
    
    private Listenable target;
    
    private PropertyMap edition;

	public boolean isPropagating() {
		return propagating;
	}

	public EventType getType() {
        return type;
    }
	
	public Event setType(EventType type) {
	    this.type = type;
	    return this;
    }
    
    public Listenable getTarget() {
        return target;
    }
    
    public Event setTarget(Listenable object) {
        this.target = object;
        return this;
    }
    
    public PropertyMap getEdition() {
    	return edition;
    }

    public Event setEdition(PropertyMap edition) {
    	this.edition = edition;
    	return this;
    }
    
	public Event(EventType type, Listenable target, PropertyMap edition) {
	    this.type = type;
	    this.target = target;
	    this.edition = edition;
	}
	
	public Event(EventType eventType, Listenable g) {
	    // Supplies an empty PropertyMap so getEdition is non-null for events built without one.
	    this(eventType, g, new PropertyMap());
	}

	public void resume() {
		propagating = true;
	}
	
	public void stopPropagation() {
		propagating = false;
	}
	

}
