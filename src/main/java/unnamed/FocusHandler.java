/*
 * Ties StringEditor's updating flag and its changeListener to focus: gaining focus sets the flag
 * and registers the listener on the current AppContext3, and losing focus undoes both.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Optional;

class FocusHandler implements FocusListener {
	final StringEditor owner;

	FocusHandler(StringEditor owner) {
		this.owner = owner;
	}


	@Override
	public void focusLost(FocusEvent event) {
		owner.updating = false;
		Optional.ofNullable(AppContext3.current()).ifPresent(appContext -> appContext.removeListener(owner.changeListener));
	}

	@Override
	public void focusGained(FocusEvent event) {
		owner.updating = true;
		Optional.ofNullable(AppContext3.current()).ifPresent(appContext -> appContext.addListener(owner.changeListener));
	}
}
