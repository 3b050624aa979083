/*
 * Shows Instance items as their root path; other items leave the text unchanged.
 */
package unnamed;

import javax.swing.plaf.basic.BasicComboBoxEditor;

class ComboItemEditor extends BasicComboBoxEditor {

	@Override
	public void setItem(Object o) {
		if (o instanceof Instance) {
			editor.setText(((Instance) o).getRootPath().toString());
		}
	}

}
