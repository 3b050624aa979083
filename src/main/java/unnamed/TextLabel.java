/*
 * Holds an editable text annotation for a capture dialog. Keystrokes grow or shrink the text, and
 * the position is kept in image coordinates. draw maps that position to the screen through the
 * given transform, then paints the text with font attributes built from the current style. It
 * stores the transform and the resulting screen anchor in fields, so drawHighlight and isHit,
 * which read the screen anchor, rely on draw having run first. Style moves both ways between label
 * and dialog through syncStyleFromCanvas and pushStyleToCanvas.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;

public class TextLabel implements Overlay2 {
	private CaptureDialog dialog;
	/**
	 * Empty means no content; hasText compares against it and handleKey edits it in place.
	 */
	String text = "";
	private Point2D startPoint;
	public Point2D position;
	private Hashtable<TextAttribute, Object> attrs = new Hashtable<>();
	private int fontSize = 15;
	private Color fillColor = Color.WHITE;
	private Color col = Color.BLACK;
	private AffineTransform imageTransform;
	/**
	 * Screen-space anchor cached by draw; it stays null until draw has run with a position set.
	 */
	private Point2D screenAnchorPt;
	private static final String DEFAULT_FAMILY;

	// Decodes the font family name.
	static {
		// Each char is XORed with 124 combined with a mask that cycles through seven values by
		// index, and the interned result is the family put into the attributes on every draw.
		char[] chars = "\txH0a{".toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 33;
					break;
				case 1:
					mask = 101;
					break;
				case 2:
					mask = 92;
					break;
				case 3:
					mask = 35;
					break;
				case 4:
					mask = 112;
					break;
				case 5:
					mask = 102;
					break;
				default:
					mask = 22;
					break;
			}
			chars[index] ^= (char) (124 ^ mask);
			index++;
		} while (index < chars.length);
		DEFAULT_FAMILY = new String(chars).intern();
	}

	public TextLabel(CaptureDialog dialog) {
		this.dialog = dialog;
	}

	public boolean hasText() {
		return !text.equals("");
	}

	@Override
	public void setAnchor(Point2D pt) {
		this.startPoint = pt;
	}

	@Override
	public void syncStyleFromCanvas() {
		if (dialog != null) {
			// The dialog's stroke colour becomes the text foreground and its fill colour the text
			// background; pushStyleToCanvas writes them back the same way, so a sync followed by a
			// push leaves the dialog unchanged.
			fillColor = dialog.getStrokeColor();
			col = dialog.getFillColor();
			fontSize = dialog.getFontSize();
		}
	}

	public void setContent(String s, Point2D anchor, Color fill, Color clr) {
		this.text = s;
		// The anchor is cloned so later changes to the caller's point do not move the label.
		this.position = (Point2D) anchor.clone();
		this.fillColor = fill;
		this.col = clr;
	}

	@Override
	public int getKind() {
		return 2;
	}

	@Override
	public void pushStyleToCanvas() {
		if (dialog != null) {
			dialog.setStrokeColor(fillColor);
			dialog.setFillColor(col);
			dialog.setFontSize(fontSize);
		}
	}

	@Override
	public void draw(Graphics g, AffineTransform imageTransform, boolean b) {
		int[] value = ElementType2.probe();
		if (screenAnchorPt == null && startPoint == null) return;
		Graphics2D g2d = (Graphics2D) g;
		float imgWidth = dialog.getWidth();
		this.imageTransform = imageTransform;

		screenAnchorPt = toScreen(this.position);
		// Font size follows the view's horizontal zoom and is floored at 10 points; for example
		// size 15 at scale 0.5 gives 7.5, which is raised to 10.
		double fontPointSize = fontSize * imageTransform.getScaleX();
		if (fontPointSize < 10) fontPointSize = 10;
		String font = DEFAULT_FAMILY;
		attrs.put(TextAttribute.FAMILY, font);
		attrs.put(TextAttribute.FOREGROUND, fillColor);
		attrs.put(TextAttribute.BACKGROUND, col);
		attrs.put(TextAttribute.SIZE, fontPointSize);

		// With no position set, the text is placed at the screen mapping of the anchor from
		// setAnchor.
		if (screenAnchorPt == null) {
            Painter.drawText(g2d, text, CaptureDialog.toPoint(toScreen(startPoint)), imgWidth, attrs);
            if (value == null) {
                Painter.drawText(g2d, text, CaptureDialog.toPoint(screenAnchorPt), imgWidth, attrs);
            }
        } else {
            Painter.drawText(g2d, text, CaptureDialog.toPoint(screenAnchorPt), imgWidth, attrs);
        }
		if (b) drawHighlight((Graphics2D) g, imageTransform, false);
	}

	@Override
	public boolean drawHighlight(Graphics2D g2, AffineTransform imageTransform, boolean forHit) {
		int[] value = ElementType2.probe();
		AlphaComposite prev = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
		ShapeStyle overlayStyle = new ShapeStyle(Color.GREEN, Color.BLACK, null,
				new BasicStroke(1), prev, null, null);
		float cursorSize = 15;
		geometry.Cursor2 cursor = new geometry.Cursor2((float) screenAnchorPt.getX(),
				(float) screenAnchorPt.getY());

		if (forHit) {
			return Painter.drawCursor(true, null, g2, cursor, overlayStyle, cursorSize, imageTransform);
		}
		Painter.drawCursor(true, null, g2, cursor, overlayStyle, cursorSize, imageTransform);
		if (Session2.current() != null) {
			ElementType2.mark(new int[2]);
		}
		return false;
	}

	private Point2D toScreen(Point2D imagePt) {
		if (imagePt != null) return imageTransform.transform(imagePt, null);
		return imagePt;
	}

	@Override
	public boolean hasPosition() {
		return position != null;
	}

	@Override
	public ElementType2 getCategory() {
		return ElementType2.TEXTS;
	}

	public void appendChar(char c) {
		text += c;
	}

	public void removeLastChar() {
		if (text.length() > 0) {
			text = text.substring(0, text.length() - 1);
		}
	}

	@Override
	public void setPosition(Point2D pt) {
		// Only the first position is kept; later calls leave the label in place but still switch
		// the dialog to the text tool.
		if (position == null) position = pt;
		dialog.selectTool(getCategory());
	}

	@Override
	public boolean isHit() {
		if (!hasPosition()) return false;
		Rectangle2D mc = dialog.mouseHotspot();
		Graphics2D g = (Graphics2D) dialog.getGraphics();
		Font font = g.getFont();

		// The hit box is measured with the dialog's current font and spans that width and height
		// from the cached screen anchor.
		int labelWidth = (int) Painter.textWidth(g, text, font);
		int labelHeight = (int) Painter.textHeight(g, text, font);
		Rectangle2D r = new Rectangle2D.Double(screenAnchorPt.getX(), screenAnchorPt.getY(),
				labelWidth, labelHeight);
		return mc != null && (r.intersects(mc) || r.contains(mc));
	}

	public boolean handleKey(KeyEvent ev) {
		char keyChar = ev.getKeyChar();
		// Backspace, Enter and Space are matched by key code before the generic check; any other
		// defined character is appended, and false tells the caller the event was not used.
		if (ev.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			removeLastChar();
			return true;
		} else if (ev.getKeyCode() == KeyEvent.VK_ENTER) {
			text += "\n";
			return true;
		} else if (ev.getKeyCode() == KeyEvent.VK_SPACE) {
			text += " ";
			return true;
		} else if (Character.isDefined(keyChar)) {
			appendChar(keyChar);
			return true;
		}
		return false;
	}

	public void setFontSize(int size) {
		fontSize = size;
	}
}
