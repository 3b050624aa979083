package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * A row of a form for a check: the check box, the box asking for details and the three detail fields.
 */
public class CheckRow {
	public String name;
	public JCheckBox checkBox;
	public JCheckBox detailCheckBox;
	public JTextField field1;
	public JTextField field2;
	public JTextField field3;
}
