/*
 * Lets a no-argument lambda serve as an Action; actionPerformed ignores its event and calls
 * perform.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Functional Action ignoring ActionEvent details.
 */
@FunctionalInterface
interface SimpleAction extends NoOpAction {
	public abstract void perform();

	@Override
	public default void actionPerformed(ActionEvent ev) {
		perform();
	}
}
