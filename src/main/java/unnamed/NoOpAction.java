/*
 * Stubs every Action method except actionPerformed, so a lambda can implement it; values and
 * listeners are discarded and getValue returns null.
 */
package unnamed;

import java.beans.PropertyChangeListener;

import javax.swing.Action;

@FunctionalInterface
interface NoOpAction extends Action {
	
	@Override
	public default Object getValue(String key) {
		return null;
	}

	@Override
	public default void putValue(String key, Object value) { }

	@Override
	public default void setEnabled(boolean b) { }

	/**
	 * Reports disabled even after setEnabled(true).
	 */
	@Override
	public default boolean isEnabled() { return false; }

	@Override
	public default void addPropertyChangeListener(PropertyChangeListener listener) {	}

	@Override
	public default void removePropertyChangeListener(PropertyChangeListener listener) { }
	
}
