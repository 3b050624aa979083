/*
 * Reports a key as handled only while the owning StringEditor is updating, and never blocks.
 */
package unnamed;

import java.awt.event.KeyEvent;

class KeyFilter implements KeyHandler {
	final StringEditor owner;

	KeyFilter(StringEditor owner) {
		this.owner = owner;
	}


	@Override
	public boolean handleKey(KeyEvent keyEvent) {
		return owner.updating;
	}

	@Override
	public boolean isBlocking() {
		return false;
	}
}
