package unnamed;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import geometry.Cursor2;
import geometry.Point2d;

/**
 * Draws the boxes, lines and labels of the timeline. Each box call either paints (paint set) or only
 * tells whether the mouse is over the box, so one pass paints and the other hit-tests.
 */
public class Painter {

	/** Whether the painter draws its overlays (always, in this program). */
	public static boolean isEnabledFlag() {
		return true;
	}


	/**
	 * @return whether the mouse is inside the box
	 */
	public static boolean drawBox(boolean paint, Cursor2 mouse, Graphics2D g, Point2d at, int width, int height,
			FillStyle style, Color fill, Color edge, Stroke fillStroke, Stroke edgeStroke,
			Composite fillComposite, Composite edgeComposite) {
		return drawShape(paint, mouse, g, new Rectangle2D.Double(at.x, at.y, width, height), style, fill, edge,
				edgeStroke, fillComposite, edgeComposite);
	}

	/**
	 * Like {@link #drawBox}, the box filled with the texture and edged in the colour.
	 */
	public static boolean drawTextureBox(boolean paint, Cursor2 mouse, Graphics2D g, Point2d at, int width,
			int height, FillStyle style, Color edge, Paint texture, Stroke fillStroke, Stroke edgeStroke,
			Composite fillComposite, Composite edgeComposite) {
		return drawShape(paint, mouse, g, new Rectangle2D.Double(at.x, at.y, width, height), style, texture, edge,
				edgeStroke, fillComposite, edgeComposite);
	}

	private static boolean drawShape(boolean paint, Cursor2 mouse, Graphics2D g, Shape shape, FillStyle style,
			Paint fill, Color edge, Stroke edgeStroke, Composite fillComposite, Composite edgeComposite) {
		if (!paint) {
			return mouse != null && shape.contains(mouse.x, mouse.y);
		}
		Paint oldPaint = g.getPaint();
		Composite oldComposite = g.getComposite();
		Stroke oldStroke = g.getStroke();
		if (fillComposite != null)
			g.setComposite(fillComposite);
		g.setPaint(fill);
		g.fill(shape);
		g.setComposite(oldComposite);
		if (style == FillStyle.FILLED_AND_HEDGE) {
			if (edgeComposite != null)
				g.setComposite(edgeComposite);
			if (edgeStroke != null)
				g.setStroke(edgeStroke);
			g.setPaint(edge);
			g.draw(shape);
		}
		g.setPaint(oldPaint);
		g.setComposite(oldComposite);
		g.setStroke(oldStroke);
		return false;
	}

	public static void drawLine(Graphics2D g, Point2d from, Point2d to, Color color, Stroke stroke, Composite composite) {
		Composite oldComposite = g.getComposite();
		Stroke oldStroke = g.getStroke();
		if (composite != null)
			g.setComposite(composite);
		if (stroke != null)
			g.setStroke(stroke);
		g.setColor(color);
		g.draw(new Line2D.Double(from.x, from.y, to.x, to.y));
		g.setComposite(oldComposite);
		g.setStroke(oldStroke);
	}

	/**
	 * @return the height of the text above its base line
	 */
	public static float textHeight(Graphics2D g, String text, Font font) {
		return font.getLineMetrics(text, g.getFontRenderContext()).getAscent();
	}

	/**
	 * Draws the text with its base line starting at the point, turned by the transform; outlined with the
	 * outline colour, stroke width and opacity when asked.
	 */
	public static void drawText(Graphics2D g, String text, Point2d at, Font font, boolean outlined, Color color,
			Color outline, float outlineWidth, float outlineAlpha, AffineTransform transform) {
		AffineTransform oldTransform = g.getTransform();
		g.transform(transform);
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, (float) at.x, (float) at.y);
		if (outlined) {
			Shape shape = new TextLayout(text, font, g.getFontRenderContext()).getOutline(
					AffineTransform.getTranslateInstance(at.x, at.y));
			Composite oldComposite = g.getComposite();
			Stroke oldStroke = g.getStroke();
			g.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, outlineAlpha));
			g.setStroke(new java.awt.BasicStroke(outlineWidth));
			g.setColor(outline);
			g.draw(shape);
			g.setComposite(oldComposite);
			g.setStroke(oldStroke);
		}
		g.setTransform(oldTransform);
	}
}
