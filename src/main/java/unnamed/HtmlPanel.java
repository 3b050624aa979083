package unnamed;

import java.awt.Rectangle;

import javax.swing.JEditorPane;

/**
 * The page panel of a {@link HtmlPageView}: shows an HTML page, not editable.
 */
@SuppressWarnings("serial")
public class HtmlPanel extends JEditorPane {
	private final HtmlPageView owner;

	public HtmlPanel(HtmlPageView owner) {
		this.owner = owner;
		setContentType("text/html");
		setEditable(false);
	}

	public HtmlPageView getOwner() {
		return owner;
	}

	/** Scrolls to the offset in the page's text; a negative offset scrolls to the top. */
	public void scrollTo(int offset) {
		try {
			Rectangle r = modelToView2D(Math.max(offset, 0)).getBounds();
			scrollRectToVisible(r);
		} catch (Exception e) {
			Log.logger.debug(e.getMessage());
		}
	}
}
