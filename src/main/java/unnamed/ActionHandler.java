package unnamed;

import java.awt.Graphics2D;

/**
 * A tool window that draws over the views while it is open (the item set dialog draws its placements).
 */
public interface ActionHandler {

	/** Draws over the view; false when nothing was drawn. */
	boolean paintOverlay(Graphics2D graphics, Pick pick, BaseView view);

	/** Whether the handler takes the time range of the views. */
	boolean acceptRange(long start, long end);

	boolean isOverlayVisible(BaseView view);

	/** Whether the manipulator may be released while the handler is open. */
	boolean canRelease();
}
