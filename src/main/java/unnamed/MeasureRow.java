package unnamed;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A row of a form giving a position: its label, the x, y and z fields and, with deltas, the labels of
 * the change from the transform's position.
 */
public class MeasureRow {
	public JLabel label;
	public String unit;
	public boolean withDeltas;
	public geometry.Transform2 transform;
	public JTextField xField;
	public JTextField yField;
	public JTextField zField;
	public JLabel xDelta;
	public JLabel yDelta;
	public JLabel zDelta;
}
