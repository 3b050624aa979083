package unnamed;

import java.awt.Graphics;
import java.awt.geom.AffineTransform;

/**
 * An annotation tool of the capture dialog: it draws its mark on the image (through the image's
 * transform) and tells when it is complete.
 */
public interface Tool2 {

	/** Draws the mark; highlight: also the handles of the tool being edited. */
	void draw(Graphics g, AffineTransform imageTransform, boolean highlight);

	ElementType2 getCategory();

	/** @return the mouse cursor (a java.awt.Cursor type) shown while the tool is active */
	int getKind();

	boolean isComplete();

	boolean isEnabled();

	/** @return whether the mouse is on the tool's mark, so a click takes it up again */
	boolean isAvailable();

	void activate();

	void refresh();

	/** @return the kind of tool the next click goes on with */
	ElementType2 getResult();
}
