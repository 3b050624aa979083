/*
 * Mirrors window focus into the owner's focused flag, setting it true on gaining focus and false
 * on losing it.
 */
package unnamed;

class FocusFlagListener implements java.awt.event.WindowFocusListener {
			final FocusTracker owner;
			FocusFlagListener(FocusTracker owner)	{this.owner = owner;}
			@Override public void windowGainedFocus(java.awt.event.WindowEvent e) {
				owner.focused = true;
			}
			@Override public void windowLostFocus(java.awt.event.WindowEvent e) {
				owner.focused = false;
			}
		}
