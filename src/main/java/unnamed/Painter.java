package unnamed;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.Map;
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

	/** Whether the program runs without a screen (never: its views always draw). */
	public static boolean isHeadless() {
		return false;
	}

	/** The icon at the address, scaled to size x size; a blank one when there is none. */
	public static javax.swing.ImageIcon loadIcon(java.net.URL url, int size) {
		if (url == null) {
			return new javax.swing.ImageIcon(new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB));
		}
		return new javax.swing.ImageIcon(new javax.swing.ImageIcon(url).getImage().getScaledInstance(size, size, java.awt.Image.SCALE_SMOOTH));
	}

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

	/** The line between two scene points, as the view shows them, with the given stroke width */
	public static void drawLine(geometry.Point32 from, geometry.Point32 to, double width, Color color, AppearanceProvider view, Graphics2D g) {
		drawLine(g, view.toScreen(from), view.toScreen(to), color, new java.awt.BasicStroke((float) width), null);
	}

	/** A round marker of the given size at a scene point, as the view shows it */
	public static void drawMarker(geometry.Point32 at, int size, AppearanceProvider view, Graphics2D g, Color outline, Color fill,
			boolean filled, boolean antialias, Composite composite) {
		Point2d p = view.toScreen(at);
		Composite oldComposite = g.getComposite();
		if (composite != null)
			g.setComposite(composite);
		drawDot(p.x, p.y, size / 2, g, outline, fill, filled, 1f, antialias, null);
		g.setComposite(oldComposite);
	}

	/** A ring around the picked scene point, as the view shows it, with the label beside it when there is one */
	public static void drawSelection(geometry.Point32 at, String label, ProjectNode node, Color color, AppearanceProvider view, Graphics2D g) {
		Point2d p = view.toScreen(at);
		drawDot(p.x, p.y, 16, g, color, color, false, 2f, true, null);
		if (label != null) {
			g.setColor(color);
			g.drawString(label, (float) p.x + 10f, (float) p.y - 10f);
		}
	}

	/**
	 * @return the width of the text
	 */
	public static float textWidth(Graphics2D g, String text, Font font) {
		Font current = g.getFont();
		g.setFont(font);
		TextMeasurer measurer = new TextMeasurer(g);
		g.setFont(current);
		return (float) measurer.textWidth(text);
	}

	/**
	 * Draws the text line by line, the first base line one line below the point, in the attributes given
	 * (font family and size, colours); lines longer than the width run on.
	 */
	public static void drawText(Graphics2D g, String text, Point2d at, float width, Map<TextAttribute, ?> attributes) {
		float y = (float) at.y;
		for (String line : text.split("\n", -1)) {
			if (line.isEmpty()) {
				line = " ";
			}
			AttributedString styled = new AttributedString(line, attributes);
			TextLayout layout = new TextLayout(styled.getIterator(), g.getFontRenderContext());
			y += layout.getAscent();
			layout.draw(g, (float) at.x, y);
			y += layout.getDescent() + layout.getLeading();
		}
	}

	/**
	 * Draws a square of the size centred on the point (on screen), in the style; @return whether the mouse
	 * is inside it (when not painting)
	 */
	public static boolean drawCursor(boolean paint, Cursor2 mouse, Graphics2D g, Cursor2 at, ShapeStyle style,
			float size, AffineTransform transform) {
		return drawShape(paint, mouse, g, new Rectangle2D.Double(at.x - size / 2, at.y - size / 2, size, size),
				style.fillStyle, style.fill, style.edge, style.edgeStroke, style.fillComposite, style.edgeComposite);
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

	/**
	 * The text at the scene point as the view shows it, moved by (dx, dy), centred on it when asked; on a box
	 * of the background padded by padding when one is given; outlined when asked; in the font when given.
	 */
	public static void drawText(geometry.Point32 at, String text, boolean outlined, boolean centered, Color color,
			Color background, int dx, int dy, int padding, Font font, AppearanceProvider view, Graphics2D g, boolean antialias) {
		Point2d p = view.toScreen(at);
		Font f = font != null ? font : g.getFont();
		float width = textWidth(g, text, f);
		float height = textHeight(g, text, f);
		double x = p.x + dx - (centered ? width / 2 : 0);
		double y = p.y + dy + (centered ? height / 2 : 0);
		if (antialias) {
			g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}
		if (background != null) {
			g.setColor(background);
			g.fill(new Rectangle2D.Double(x - padding, y - height - padding, width + 2 * padding, height + 2 * padding));
		}
		drawText(g, text, new Point2d(x, y), f, outlined, color != null ? color : Color.BLACK, Color.WHITE, 2f, 1f,
				new AffineTransform());
	}

	/** A point as "x, y, z", with the unit after each value when one is given; fmt null: three decimals. */
	public static String format(geometry.Tuple3 p, String unit, java.text.NumberFormat fmt) {
		String u = unit == null ? "" : " " + unit;
		double[] c = { p.coordX(), p.coordY(), p.coordZ() };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			sb.append(i > 0 ? ", " : "").append(fmt == null ? String.format(java.util.Locale.ROOT, "%.3f", c[i]) : fmt.format(c[i])).append(u);
		}
		return sb.toString();
	}

	/** An arc of the given angle from the top, clockwise, around center: a progress indicator. */
	public static void drawArc(java.awt.geom.Point2D center, double radius, double angle, Color color, AppearanceProvider view, Graphics2D g) {
		Stroke oldStroke = g.getStroke();
		g.setColor(color);
		g.setStroke(new java.awt.BasicStroke(3f));
		g.draw(new java.awt.geom.Arc2D.Double(center.getX() - radius, center.getY() - radius, 2 * radius, 2 * radius, 90,
				-Math.toDegrees(angle), java.awt.geom.Arc2D.OPEN));
		g.setStroke(oldStroke);
	}

	/** A dot of the given diameter at (x, y): filled with fill when filled, outlined in outline with the stroke width. */
	public static void drawDot(double x, double y, int diameter, Graphics2D g, Color outline, Color fill, boolean filled, float width,
			boolean antialias, Stroke stroke) {
		Object oldHint = g.getRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING);
		Stroke oldStroke = g.getStroke();
		if (antialias) {
			g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
		}
		java.awt.geom.Ellipse2D dot = new java.awt.geom.Ellipse2D.Double(x - diameter, y - diameter, 2 * diameter, 2 * diameter);
		if (filled) {
			g.setColor(fill);
			g.fill(dot);
		}
		g.setStroke(stroke != null ? stroke : new java.awt.BasicStroke(width));
		g.setColor(outline);
		g.draw(dot);
		g.setStroke(oldStroke);
		g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, oldHint);
	}

	/** The point's coordinates in the unit, each written with the format, then the unit's symbol. */
	/** @return the point as the project of the node reports it, in the current unit */
	public static String describe(geometry.Tuple3 p, String format, ProjectNode node) {
		return describe(Projector.project(new geometry.Point32(p.coordX(), p.coordY(), p.coordZ()), null, node),
				LengthUnit.current(), format);
	}

	public static String describe(geometry.Tuple3 p, LengthUnit unit, String format) {
		double scale = unit.getScale();
		return String.format(format, p.coordX() / scale) + ", " + String.format(format, p.coordY() / scale) + ", "
				+ String.format(format, p.coordZ() / scale) + " " + unit.symbol();
	}

	/** The edge between the two scene points, as the view shows it. */
	public static void drawEdge(geometry.Point3f[] ends, Composite composite, Stroke stroke, Color color, AppearanceProvider view, Graphics2D g) {
		if (ends == null)
			return;
		drawLine(g, view.toScreen(new geometry.Point32(ends[0])), view.toScreen(new geometry.Point32(ends[1])), color, stroke, composite);
	}
}
