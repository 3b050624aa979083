package unnamed;

import java.awt.event.ActionEvent;

/**
 * An action event that also names the object on whose behalf the action is performed.
 */
class OwnedActionEvent extends ActionEvent {
	private static final long serialVersionUID = 1L;

	final Object owner;

	OwnedActionEvent(Object source, Object owner, int id, String command) {
		super(source, id, command);
		this.owner = owner;
	}
}
