/*
 * Measures text with the font and render context captured from a Graphics2D at construction, so
 * later font changes on that Graphics2D are not seen; width and height both come from one bounds
 * lookup.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class TextMeasurer {

    private Font font;

    private FontRenderContext fontContext;

    public TextMeasurer(Graphics2D g) {
        this.font = g.getFont();
        this.fontContext = g.getFontRenderContext();
    }

    /**
     * Recomputed on every call; these are logical bounds from font metrics, not the inked glyph
     * outline.
     */
    private Rectangle2D measureBounds(String text) {
        return this.font.getStringBounds(text, this.fontContext);
    }

    public double textWidth(String text) {
        return this.measureBounds(text).getWidth();
    }

    public double textHeight(String text) {
        return this.measureBounds(text).getHeight();
    }
}
