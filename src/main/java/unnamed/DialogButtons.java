package unnamed;

import javax.swing.WindowConstants;

/**
 * The buttons a dialog shows under its content, and whether closing its window is allowed.
 */
public enum DialogButtons {
	NONE(WindowConstants.DO_NOTHING_ON_CLOSE),
	NONE_CLOSE(WindowConstants.DISPOSE_ON_CLOSE),
	OK(WindowConstants.DO_NOTHING_ON_CLOSE),
	OK_CLOSE(WindowConstants.DISPOSE_ON_CLOSE),
	YES_NO(WindowConstants.DO_NOTHING_ON_CLOSE),
	YES_NO_CANCEL(WindowConstants.DISPOSE_ON_CLOSE),
	VALIDATE_CANCEL(WindowConstants.DISPOSE_ON_CLOSE);

	private final int closeOperation;

	DialogButtons(final int closeOperation) {
		this.closeOperation = closeOperation;
	}

	/** @return the default close operation of the dialog's window (a WindowConstants value) */
	public int getCloseOperation() {
		return closeOperation;
	}
}
