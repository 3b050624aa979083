package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * A tool placed by clicks on the image: the hover point shows where the next click puts it (its anchor),
 * the click places it. Its style is that of the dialog's controls.
 */
public interface Overlay2 extends Tool2 {

	void setAnchor(Point2D pt);

	void setPosition(Point2D pt);

	boolean hasPosition();

	/** @return whether the mouse is on the mark */
	boolean isHit();

	/** Takes the colours and sizes of the dialog's controls. */
	void syncStyleFromCanvas();

	/** Shows the tool's colours and sizes in the dialog's controls. */
	void pushStyleToCanvas();

	boolean drawHighlight(Graphics2D g2, AffineTransform imageTransform, boolean forHit);

	default void setHoverPoint(Point2D pt) {
		setAnchor(pt);
	}

	default void setClickPoint(Point2D pt) {
		setPosition(pt);
	}

	@Override
	default boolean isComplete() {
		return hasPosition();
	}

	@Override
	default boolean isEnabled() {
		return true;
	}

	@Override
	default boolean isAvailable() {
		return isHit();
	}

	@Override
	default void activate() {
		pushStyleToCanvas();
	}

	@Override
	default void refresh() {
		syncStyleFromCanvas();
	}

	@Override
	default ElementType2 getResult() {
		return getCategory();
	}
}
