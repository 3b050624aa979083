package unnamed;

import java.awt.Graphics2D;

/**
 * Something drawn over a view's canvas (a progress arc, a label).
 */
public interface Overlay {

	/** Draws over the view; false when nothing was drawn. */
	boolean paintSpinner(Graphics2D g2, Pick viewMode, BaseView baseView);

	/** Whether this overlay belongs on the canvas of that view. */
	boolean matchesCanvas(BaseView baseView);
}
