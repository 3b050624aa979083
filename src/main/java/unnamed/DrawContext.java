package unnamed;

/**
 * The values a scene object is drawn or rebuilt from (its points, sizes ...), by name.
 */
public class DrawContext extends PropertyMap {

	/** The keys of the last input of the drag and of the data the drag carries */
	public static final String LAST_INPUT = "lastInput";
	public static final String DRAG_DATA = "dragData";
	public static final String TARGET = "target";

	public InputEvent2 getLastInput() {
		return (InputEvent2) get(LAST_INPUT);
	}

	public Object getDragData() {
		return get(DRAG_DATA);
	}

	/** The object the drag moves. */
	public Object getTarget() {
		return get(TARGET);
	}
}
