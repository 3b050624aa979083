package unnamed;

import java.util.EventObject;

/**
 * Event of a sequence being played, from the dialog that plays it.
 */
public class CalendarEvent extends EventObject {

	public CalendarEvent(Object source) {
		super(source);
	}
}
