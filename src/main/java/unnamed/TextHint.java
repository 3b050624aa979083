package unnamed;

import geometry.Point3f;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.function.IntFunction;

import javax.swing.JTable;

/**
 * Shows over each row of a table the hint and the point of that row as the tooltip.
 */
public final class TextHint {

	private TextHint() {
	}

	public static void install(JTable table, IntFunction<Point3f> points, String hint) {
		table.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				table.setToolTipText(row < 0 ? null : hint + " " + points.apply(row));
			}
		});
	}
}
