package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A tool of the capture dialog drawn between two clicks on the image (start and end, in image pixels);
 * until the second click, the end follows the mouse.
 */
public abstract class ShapeTool implements Overlay2 {
	protected final CaptureDialog dialog;
	private Point2D start;
	private Point2D end;
	private Point2D anchor;
	private Color strokeColor = Color.RED;
	private Color fillColor = null;
	private int strokeWidth = 3;
	private Shape screenShape;

	protected ShapeTool(CaptureDialog dialog) {
		this.dialog = dialog;
		syncStyleFromCanvas();
	}

	/** @return the shape between the two points, on screen */
	protected abstract Shape createShape(Point2D from, Point2D to);

	@Override
	public void setAnchor(Point2D pt) {
		anchor = pt;
	}

	@Override
	public void setPosition(Point2D pt) {
		if (start == null) {
			start = pt;
		} else if (end == null) {
			end = pt;
			dialog.selectTool(getCategory());
		}
	}

	@Override
	public boolean hasPosition() {
		return end != null;
	}

	@Override
	public int getKind() {
		return Cursor.CROSSHAIR_CURSOR;
	}

	@Override
	public void syncStyleFromCanvas() {
		if (!hasPosition()) {
			strokeColor = dialog.getStrokeColor();
			fillColor = getCategory().usesFillColor() ? dialog.getFillColor() : null;
			strokeWidth = dialog.getStrokeWidth();
		}
	}

	@Override
	public void pushStyleToCanvas() {
		dialog.setStrokeColor(strokeColor);
		if (fillColor != null) {
			dialog.setFillColor(fillColor);
		}
		dialog.setStrokeWidth(strokeWidth);
	}

	@Override
	public void draw(Graphics g, AffineTransform imageTransform, boolean highlight) {
		Point2D to = end != null ? end : anchor;
		if (start == null || to == null) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		screenShape = createShape(imageTransform.transform(start, null), imageTransform.transform(to, null));
		if (fillColor != null) {
			g2.setColor(fillColor);
			g2.fill(screenShape);
		}
		g2.setColor(strokeColor);
		g2.setStroke(new BasicStroke((float) (strokeWidth * imageTransform.getScaleX()), BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND));
		g2.draw(screenShape);
		if (highlight) {
			drawHighlight(g2, imageTransform, false);
		}
	}

	@Override
	public boolean drawHighlight(Graphics2D g2, AffineTransform imageTransform, boolean forHit) {
		ShapeStyle style = new ShapeStyle(Color.GREEN, Color.BLACK, null, new BasicStroke(1),
				AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f), null, null);
		for (Point2D p : new Point2D[] { start, end }) {
			if (p != null) {
				Point2D s = imageTransform.transform(p, null);
				Painter.drawCursor(true, null, g2, new geometry.Cursor2((float) s.getX(), (float) s.getY()), style, 10,
						imageTransform);
			}
		}
		return false;
	}

	@Override
	public boolean isHit() {
		Rectangle2D hotspot = dialog.mouseHotspot();
		return hasPosition() && screenShape != null && hotspot != null && screenShape.getBounds2D().intersects(hotspot);
	}
}
