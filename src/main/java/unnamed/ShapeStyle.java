package unnamed;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Stroke;

/**
 * How a shape is painted: its fill and edge colours, fill style, strokes and opacities (null: as the
 * graphics has them).
 */
public class ShapeStyle {
	public final Color fill;
	public final Color edge;
	public final FillStyle fillStyle;
	public final Stroke edgeStroke;
	public final Composite fillComposite;
	public final Composite edgeComposite;
	public final Stroke fillStroke;

	public ShapeStyle(Color fill, Color edge, FillStyle fillStyle, Stroke edgeStroke, Composite fillComposite,
			Composite edgeComposite, Stroke fillStroke) {
		this.fill = fill;
		this.edge = edge;
		this.fillStyle = fillStyle;
		this.edgeStroke = edgeStroke;
		this.fillComposite = fillComposite;
		this.edgeComposite = edgeComposite;
		this.fillStroke = fillStroke;
	}
}
